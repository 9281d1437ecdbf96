/*
 * Shows the user's orders in five tabs, each a MyOrderFragment for one status code, with a
 * TabLayout driven by the ViewPager. It also turns a payment result delivered to onActivityResult
 * into a PayEvent posted on the default EventBus.
 */
package com.talratra.fruit.order.acitivity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.order.adapter.MyOrderPagerAdapter;
import com.talratra.fruit.order.event.PayEvent;
import com.talratra.fruit.order.fragment.MyOrderFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.my_order);
        ivLeft.setImageResource(R.mipmap.icon_back);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are matched by index: codes 0, 1, 3, 4 and 5 go with all, awaiting
        // payment, awaiting shipment, awaiting receipt and completed; no tab uses 2.
        fragments.add(MyOrderFragment.newInstance(0));
        fragments.add(MyOrderFragment.newInstance(1));
        fragments.add(MyOrderFragment.newInstance(3));
        fragments.add(MyOrderFragment.newInstance(4));
        fragments.add(MyOrderFragment.newInstance(5));
        titles.add("全部");
        titles.add("待支付");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");

        MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(getSupportFragmentManager(),this, fragments, titles);
        viewpager.setAdapter(adapter);
        // Tabs are created from the pager's adapter, so this must follow setAdapter.
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick(value = {
            R.id.iv_left
    })
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    // The UnionPay result ("pay_result") comes back here; the lists hear it as a PayEvent.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying pay_result are handled; anything else is passed to super and
        // ignored here.
        if (data != null && data.hasExtra("pay_result")) {
            PayEvent payEvent = new PayEvent();
            // True only when pay_result equals success ignoring case and result_data is present;
            // e.g. SUCCESS without result_data posts false.
            payEvent.setPaySucess("success".equalsIgnoreCase(data.getStringExtra("pay_result")) && data.hasExtra("result_data"));
            EventBus.getDefault().post(payEvent);
        }
    }
}
