/*
 * Builds or recovers the tab fragments in initData, wires up the TabLayout, and from then on
 * onTabSelected is the single place that shows one fragment, hides the rest and swaps the icons.
 * The activity joins EventBus in initData and leaves it in onDestroy, where it also unregisters
 * any fragment still on the bus. fragments is indexed like the tabs, so position i always maps to
 * fragments[i], tag(i) and the i-th MainTabs icons.
 */
package com.talratra.fruit.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingChartSubscriptEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MainTabs;

/**
 * Home screen: the four MainTabs fragments in fl_content, one shown at a time, under a tab bar
 * whose icons switch between normal and selected. The cart tab's badge shows the count that the
 * cart posts as ShoppingChartSubscriptEvent. Started again (e.g. "go home" after paying), it
 * returns to the first tab.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Index of the cart tab in MainTabs order; if the tabs are reordered, this must change too.
     */
    private static final int CART_TAB = 2;
    private TabLayout tabLayout;
    /**
     * Set once in initData, in tab order, for both the fresh and the restored path.
     */
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; EventBus throws if the same object registers
        // twice, so initData must run only once per instance.
        EventBus.getDefault().register(this);
        tabLayout = findViewById(R.id.tablayout);
        // After a restart the fragment manager has already brought the fragments back.
        FragmentManager manager = getSupportFragmentManager();
        // tab0 is the probe: it is absent on a fresh start and present once the fragments have
        // been restored, since all of them were added in one transaction.
        if (manager.findFragmentByTag(tag(0)) == null) {
            fragments = MainTabs.createFragments(null);
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Each fragment is added hidden, so none shows until the first tab is selected
                // below; its tag lets the restore branch find it again.
                transaction.add(R.id.fl_content, fragments[i], tag(i)).hide(fragments[i]);
            }
            // Commits even after the state has been saved, at the cost of this transaction being
            // missing from that saved state.
            transaction.commitAllowingStateLoss();
        } else {
            // Sized from MainTabs.titles, on the rule that the fresh path created exactly one
            // fragment per title.
            fragments = new Fragment[MainTabs.titles.length];
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = manager.findFragmentByTag(tag(i));
            }
        }
        // The listener goes on before any tab exists; addTab with false selects nothing, so no
        // callback fires until the explicit select below.
        tabLayout.addOnTabSelectedListener(this);
        for (int i = 0; i < fragments.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(MainTabs.createTabView(this, i)), false);
        }
        // Selected only once every tab exists, because onTabSelected updates all their icons.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Tags must stay stable across restarts; otherwise the probe finds nothing and a second set of
     * fragments is added on top of the restored ones.
     */
    private static String tag(int position) {
        return "tab" + position;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If tab 0 is already selected, this fires onTabReselected, which does nothing, so the
        // visible fragment stays as it is.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Walks every position, not just the old and new tab. For example, selecting position 1 of 4
     * shows fragments[1], hides 0, 2 and 3, and sets selectedIcons[1] while the others get
     * normalIcons.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // The custom view comes from MainTabs.createTabView and has to contain
            // tab_content_image, or this lookup returns null.
            ImageView icon = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_content_image);
            icon.setImageResource(i == position ? MainTabs.selectedIcons[i] : MainTabs.normalIcons[i]);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Empty, along with onTabReselected, because onTabSelected already resets every tab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Delivered on the main thread. A count of 3 shows "3" on the cart badge, while 0 or a
     * negative number hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartCountChanged(ShoppingChartSubscriptEvent event) {
        TextView badge = tabLayout.getTabAt(CART_TAB).getCustomView().findViewById(R.id.tv_tab_badge);
        badge.setText(String.valueOf(event.getNum()));
        badge.setVisibility(event.getNum() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The cart fragment registers itself on the bus when it is made and never leaves.
        for (Fragment fragment : fragments) {
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
        }
        super.onDestroy();
    }
}
