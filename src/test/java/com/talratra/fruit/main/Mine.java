/*
 * Helpers that reach MainActivity the way the launcher does, and that tap its tabs and mine-tab
 * entries under Robolectric. start goes through SplashActivity and builds MainActivity from the
 * intent the splash fired, so a user has to be logged in before it is called. tab and open both
 * idle the main looper after a click, so fragment transactions and posted work finish before
 * anything is read.
 */
package com.talratra.fruit.main;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talratra.fruit.R;
import com.talratra.fruit.splash.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the main screen reached from the launcher, kept with its controller, and its tabs. */
public final class Mine {
    private Mine() {
    }

    /** Starts the app from the splash with a logged-in user and returns the main screen's controller. */
    public static ActivityController<MainActivity> start() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Runs the splash's delayed work on the main looper. 2000 ms covers the splash delay
        // before it starts the next screen.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash led nowhere", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the splash's own intent keeps whatever extras the splash put on it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Taps the tab at {@code position} and returns that tab's fragment. */
    public static Fragment tab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // The parent of the custom view is the tab view that takes the clicks; the custom view has
        // no click listener of its own.
        View tabView = (View) tabs.getTabAt(position).getCustomView().getParent();
        // performClick returns false when no listener handled the click, so a tab that does not
        // react fails here.
        assertTrue(tabView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + position);
    }

    /** Taps a view of the mine tab and returns the intent of the screen it started. */
    public static Intent open(MainActivity main, int id) {
        // Goes through tab(main, 3) first, so the mine fragment is shown and its view exists
        // before the entry is looked up.
        View view = tab(main, 3).getView().findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of running them; this takes the oldest
        // one not yet taken.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }
}
