/*
 * Shows a static explanation screen for order statistics: initData sets its title and back icon,
 * and tapping the back icon finishes the activity.
 */
package com.talratra.fruit.order.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;

public class OrderStatisticDescActivity extends BaseActivity {
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_statistic_desc;
  }

  @Override
  public void initData() {
    ivLeft.setImageResource(R.mipmap.icon_back);
    tvTitle.setText("订单统计说明");
  }



  /**
   * OrderStatisticDescActivity_ViewBinding attaches this method to iv_left alone, so the id check
   * passes for each bound click.
   */
  @OnClick(R.id.iv_left) void click(View view){
    if (view.getId()==R.id.iv_left)
      finish();
  }
}
