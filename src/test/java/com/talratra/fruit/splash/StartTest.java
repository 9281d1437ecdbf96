/*
 * Checks where a launch of the app lands: a fresh install shows the guide pages, finishing the
 * guide leads to login and keeps the guide away next time, and a logged-in user goes straight to
 * MainActivity.
 */
package com.talratra.fruit.splash;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.splash.activity.GuidePagesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void freshAppGoesThroughTheGuideToLoginAndSkipsTheGuideNextTime() {
        Activity guide = launch();
        System.out.println("screen reached: " + guide.getClass().getSimpleName());
        assertTrue(guide instanceof GuidePagesActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View start = guide.findViewById(R.id.start_btn);
        // The start button stays hidden until the pager shows its last page, at index count − 1.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        click(guide, R.id.start_btn);
        Activity login = next(guide, PhoneLoginActivity.class);
        System.out.println("screen reached: " + login.getClass().getSimpleName());

        // The second launch must skip the guide and land on login, because no user is stored yet.
        assertTrue(launch() instanceof PhoneLoginActivity);
    }

    @Test
    public void withAUserTheStartGoesToTheMainScreen() {
        login(newPhone());
        assertTrue(launch() instanceof MainActivity);
    }
}
