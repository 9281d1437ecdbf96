/*
 * Static setup for the four bottom tabs of the main screen. The icon arrays, titles and fragments
 * share one index order, so a given position means the same tab in every array.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.main.home.fragment.HomeFragment;
import com.talratra.fruit.main.my.fragment.MyFragment;
import com.talratra.fruit.main.preorder.fragment.PreOrderFragment;
import com.talratra.fruit.main.shoppingcart.fragment.ShoppingCartFragment;

public class MainTabs {
    public static final int[] normalIcons = {R.mipmap.icon_home_normal, R.mipmap.icon_pre_order,
            R.mipmap.icon_shop_cat, R.mipmap.icon_my};

    public static final int[] selectedIcons = {R.mipmap.icon_home, R.mipmap.icon_pre_order_sel,
            R.mipmap.icon_shoppingchat_sel, R.mipmap.icon_my_sel};

    public static final String[] titles = {"首页", "预购", "购物车", "我的"};


    /**
     * Inflates one tab with its normal icon and its title. Position must be 0 to 3, or the array
     * lookup throws.
     */
    public static View createTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ((ImageView) view.findViewById(R.id.tab_content_image)).setImageResource(normalIcons[position]);
        ((TextView) view.findViewById(R.id.tab_content_text)).setText(titles[position]);
        return view;
    }

    /**
     * Returns new fragment instances on each call, in the same order as the tab arrays.
     */
    public static Fragment[] createFragments(String sellerId) {
        Fragment[] fragments = {
                new HomeFragment(),
                new PreOrderFragment(),
                new ShoppingCartFragment(),
                new MyFragment()
        };
        return fragments;
    }
}
