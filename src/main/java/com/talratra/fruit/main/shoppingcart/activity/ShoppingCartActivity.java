/*
 * Puts a new ShoppingCartFragment into fl_content on each initData, makes iv_left finish the
 * activity, and on destroy takes the fragment off EventBus if it is still registered.
 */
package com.talratra.fruit.main.shoppingcart.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.main.shoppingcart.fragment.ShoppingCartFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart on its own screen, opened from a product page, with a back button over the cart's
 * title bar.
 */
public class ShoppingCartActivity extends BaseActivity {
    private ShoppingCartFragment cartFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initData() {
        cartFragment = new ShoppingCartFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a second initData swaps out the old fragment instead of
        // stacking another one.
        beginTransaction.replace(R.id.fl_content, cartFragment);
        // Commits even after the state has been saved, at the cost of this transaction being
        // missing from that saved state.
        beginTransaction.commitAllowingStateLoss();
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The fragment registers itself on the bus when it is made and never leaves.
        if (EventBus.getDefault().isRegistered(cartFragment)) {
            // The check avoids unregistering a fragment that is not on the bus.
            EventBus.getDefault().unregister(cartFragment);
        }
        // The fragment leaves the bus before the activity's own teardown runs.
        super.onDestroy();
    }
}
