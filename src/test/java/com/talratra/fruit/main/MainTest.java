/*
 * Drives the main screen through its four tabs and the mine tab's menu, using the Mine helper to
 * tap tabs and open screens. It first builds the screen with nobody logged in, then logs in and
 * starts again from the splash, so the user fields come from a real session. For every tab it
 * checks that only that tab's fragment is shown and only its icon uses the selected image. It then
 * checks the user fields and that each menu entry starts its matching activity.
 */
package com.talratra.fruit.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.info.activity.AboutActivity;
import com.talratra.fruit.info.activity.AddressManagementActivity;
import com.talratra.fruit.info.activity.CollectionActivity;
import com.talratra.fruit.info.activity.InfoActivity;
import com.talratra.fruit.order.acitivity.MyOrderActivity;
import com.talratra.fruit.order.acitivity.MyPreOrderActivity;
import com.talratra.fruit.order.acitivity.OrderStatisticsActivity;
import com.talratra.fruit.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.MainTabs;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /**
     * Reads the drawable resource id that Robolectric recorded when the image was set, so icons
     * compare as R.mipmap ids rather than as bitmaps.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchFragmentsAndIconsAndTheMineTabShowsTheUserAndOpensItsScreens() {
        // With nobody logged in the mine tab still builds, with the default medal.
        MainActivity none = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.icon_level_heijin, icon((ImageView) Mine.tab(none, 3).getView().findViewById(R.id.iv_medal)));
        String phone = newPhone();
        login(phone);
        MainActivity main = Mine.start().get();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // The order 3, 1, 2, 0 moves the selection both up and down and ends on the first tab, so
        // every fragment is hidden and shown again at least once.
        for (int position : new int[]{3, 1, 2, 0}) {
            Mine.tab(main, position);
            for (int i = 0; i < 4; i++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
                // Fragments are found by the tags "tab0" to "tab3". The selected one must be
                // visible and the other three hidden but still present, since findFragmentByTag
                // must still return them.
                assertEquals("fragment " + i + " with tab " + position, i != position, fragment.isHidden());
                ImageView image = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_content_image);
                // MainTabs keeps one selected and one normal icon per position, indexed the same
                // way as the tabs.
                assertEquals(i == position ? MainTabs.selectedIcons[i] : MainTabs.normalIcons[i], icon(image));
            }
        }

        // J34: the mine tab shows the logged-in user: default avatar, ID, name, VIP level 1 medal
        View mine = Mine.tab(main, 3).getView();
        // The ID comes from the UserManager session, so the label is checked against the same user
        // the screen reads.
        String userId = UserManager.getInstance().getUser(main).getUserId();
        assertEquals("ID:" + userId, ((TextView) mine.findViewById(R.id.tv_id)).getText().toString());
        // The nickname ends with the phone number from its eighth character on.
        assertEquals("果友" + phone.substring(7), ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(R.mipmap.icon_level_dailishang, icon((ImageView) mine.findViewById(R.id.iv_medal)));
        assertEquals(R.mipmap.icon_default_head, icon((ImageView) mine.findViewById(R.id.tv_head)));

        // J35: each menu entry opens its screen
        int[] ids = {R.id.ll_my_order, R.id.ll_my_pre_order, R.id.ll_collection, R.id.iv_right, R.id.rl_info,
                R.id.ll_address, R.id.ll_about_us, R.id.ll_order_statistics};
        // Parallel to ids: entry i of screens is the activity that view ids[i] must start, so both
        // arrays have to change together.
        Class<?>[] screens = {MyOrderActivity.class, MyPreOrderActivity.class, CollectionActivity.class,
                SettingActivity.class, InfoActivity.class, AddressManagementActivity.class, AboutActivity.class,
                OrderStatisticsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = Mine.open(main, ids[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }
}
