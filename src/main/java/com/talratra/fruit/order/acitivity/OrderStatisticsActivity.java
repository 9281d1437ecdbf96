/*
 * Shows order totals and a per-order list for a date range, defaulting to the current month so
 * far. initData sets up the list and asks the presenter for the default range, and the date icon
 * opens a picker whose chosen range triggers a new load. The presenter answers through showError
 * or through showStatistics, which refills the shared list and writes the sum, count and refund
 * totals.
 */
package com.talratra.fruit.order.acitivity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.order.adapter.OrderStatisticAdapter;
import com.talratra.fruit.order.entity.StatisticsEntity;
import com.talratra.fruit.util.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DatePickerDialog;
import unnamed.PriceFormat;
import unnamed.StatisticsPresenter;
import unnamed.StatisticsView;
import unnamed.ToastUtil;

public class OrderStatisticsActivity extends BaseActivity implements StatisticsView {

    @BindView(R.id.rl_content)
    RecyclerView rlContent;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_sum)
    TextView tvSum;

    @BindView(R.id.ll_no_data)
    View llNoData;

    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;

    @BindView(R.id.tv_num)
    TextView tvNum;

    private OrderStatisticAdapter adapter;
    private StatisticsPresenter presenter;
    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to redraw.
     */
    private List<StatisticsEntity.DataBean.OrderInfoBean> statistics;
    /**
     * Rebuilt on each date icon tap; the field keeps the latest instance.
     */
    private DatePickerDialog datePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_statistics;
    }

    @Override
    public void initData() {
        tvRight.setText("说明");
        tvTitle.setText("订单统计");
        ivLeft.setImageResource(R.mipmap.icon_back);
        statistics = new ArrayList<>();
        presenter = new StatisticsPresenter(this, this);

        adapter = new OrderStatisticAdapter(this, statistics);
        rlContent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlContent.setLayoutManager(new LinearLayoutManager(this));
        rlContent.setAdapter(adapter);

        //默认當前月份，从1日開始到當前時間
        Calendar calendar = Calendar.getInstance();
        // Moving the calendar to day 1 of the current month gives the start of the default range;
        // the end is the current date from new Date().
        calendar.set(Calendar.DATE, 1);
        // A fixed locale keeps the date text independent of the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The range is the two dates joined by "-", the same character that separates the parts of
        // each date. The presenter gets the range in the picker's "start,end" form.
        String date = dateFormat.format(calendar.getTime()) + "-" + dateFormat.format(new Date());

        tvTime.setText(date);
        presenter.loadStatistics(dateFormat.format(calendar.getTime()) + "," + dateFormat.format(new Date()));
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.iv_date})
    void click(View view) {
        // iv_left, tv_right and iv_date are the three ids bound to this method; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                //说明
                startActivity(new Intent(this, OrderStatisticDescActivity.class));
                break;
            case R.id.iv_date:
                //时间
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        // The current minute is both the latest selectable value and where the picker opens.
        String current = sdf.format(cal.getTime());
        cal.add(Calendar.MONTH, 1);
        String after = sdf.format(cal.getTime());

        // The bounds run from the fixed earliest string to current, and setTimeVisible(false)
        // hides the time columns so that only dates are picked.
        datePicker = new DatePickerDialog(this, new DatePickerDialog.Callback() {
            @Override
            public void onTimeSelected(String range) {
                // The range is sent to the presenter before the label is updated, so the label
                // changes even if the load later fails.
                presenter.loadStatistics(range);

                // The picker returns "start,end". It must contain a comma, or dates[1] throws. The
                // label joins the two parts with "-" like the default range.
                String[] dates = range.split(",");
                tvTime.setText(dates[0] + "-" + dates[1]);
            }
        }, "2015-01-01 00:00", current);
        datePicker.setTimeVisible(false);
        datePicker.setLoop(false);
        datePicker.show(current);
    }

    @Override
    public void showStatistics(StatisticsEntity entity) {
        statistics.clear();
        // The list is replaced rather than appended, so each range shows only its own orders.
        statistics.addAll(entity.getData().getOrderInfo());
        adapter.notifyDataSetChanged();
        if (statistics.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else
            llNoData.setVisibility(View.GONE);

        // The two money totals are formatted through PriceFormat.formatDouble and prefixed with a
        // yuan sign; the order count is shown unformatted.
        tvSum.setText("交易金额：¥" + PriceFormat.formatDouble(entity.getData().getTotalMoney()));
        tvNum.setText("订单数量：" + entity.getData().getTotalCount());
        tvReturnMoney.setText("退款金额：¥" + PriceFormat.formatDouble(entity.getData().getTotalReturnMoney()));
    }

    @Override
    public void showError(String message) {
        // Errors only show a toast; the list and totals keep the previous range's values.
        ToastUtil.showToast(this, message);
    }
}
