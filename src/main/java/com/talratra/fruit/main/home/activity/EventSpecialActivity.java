/*
 * Shows a promotion page: a banner, a countdown to the promotion end and one inflated row per
 * product, filled from what the presenter passes to showEvents or showError. initData shows the
 * loading view and requests data. Pull-to-refresh and the retry button call refreshEvents, and
 * scrolling to the very bottom calls loadMoreEvents once per loadingMore cycle. Each result
 * replaces the product list and rebuilds every row, after applyColors has set the textColor that
 * bindItem reads. CountdownHandler uses three message codes: 0 ticks the countdown each second, 1
 * ends a load-more after two seconds, and 2 hides the loading view.
 */
package com.talratra.fruit.main.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.home.entity.EventSpecialResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventPresenter;
import unnamed.EventView;
import com.bumptech.glide.Glide;
import unnamed.PriceFormat;
import com.bumptech.glide.request.RequestOptions;
import unnamed.RoundDrawableFactory;
import unnamed.ToastUtil;

/**
 * 活动专场
 */

public class EventSpecialActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, EventView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.ll_all_content)
    LinearLayout llAllContent;
    @BindView(R.id.tv_countdown_day)
    TextView tvCountdownDay;
    @BindView(R.id.tv_countdown_day_desc)
    TextView tvCountdownDayDesc;
    @BindView(R.id.tv_countdown_hour)
    TextView tvCountdownHour;
    @BindView(R.id.tv_countdown_min)
    TextView tvCountdownMin;
    @BindView(R.id.tv_countdown_second)
    TextView tvCountdownSecond;
    @BindView(R.id.scroller)
    NestedScrollView scrollView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.view_net_error)
    View viewNetError;
    @BindView(R.id.view_net_load)
    View viewNetLoad;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout reshlayout;
    /**
     * Created in initData with this activity passed as both arguments; the activity implements
     * EventView, whose showEvents and showError receive the results.
     */
    private EventPresenter mPresenter;
    /**
     * Products of the latest non-null result, cleared and refilled each time; row click listeners
     * read it by index when the click happens.
     */
    private List<EventSpecialResult.DataBean.ProductListBean> productList;
    private CountdownHandler countdownHandler;
    /**
     * Promotion end in epoch milliseconds, because the countdown subtracts
     * System.currentTimeMillis() from it.
     */
    private long endTime;
    private String itemBgUrl;
    /**
     * Footer added under llRoot, shown while a load-more request runs and hidden again by message
     * 1.
     */
    private View loadMoreView;
    /**
     * Text colour for product rows; it is 0 until applyColors sets it, and bindItem skips
     * recolouring while it is 0.
     */
    private int textColor;
    /**
     * True from the scroll-to-bottom trigger until message 1 clears it, so repeated bottom scroll
     * events don't start overlapping loadMoreEvents calls.
     */
    private boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_special;
    }

    @Override
    public void initData() {
        // The loading view stays up until message 2 or showError hides it.
        viewNetLoad.setVisibility(View.VISIBLE);
        loadMoreView = View.inflate(this, R.layout.item_bottom_loadmore2, null);
        loadMoreView.setVisibility(View.GONE);
        //底部view要使用addView添加
        llRoot.addView(loadMoreView);
        //刷新监听
        reshlayout.setOnRefreshListener(this);
        //刷新颜色变化
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Created before the first request so that showEvents and showError can post messages to
        // it.
        countdownHandler = new CountdownHandler(this);
        tvTitle.setText("活动专场");
        ivLeft.setImageResource(R.mipmap.icon_back);
        productList = new ArrayList<>();
        mPresenter = new EventPresenter(this, this);
        // The first load goes through loadMoreEvents with loadingMore still false, so no footer is
        // shown and showEvents posts no message 1 for it.
        mPresenter.loadMoreEvents();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY equals the largest scroll offset, content height minus
                // viewport height; for example, 3000 px of content in an 1800 px viewport triggers
                // at exactly 1200.
                if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                    //滑动到底部加载更多
                    if (!loadingMore) {
                        Log.e("onScrollChange", "onScrollChange");
                        // Set before the request, so later bottom events are ignored until message
                        // 1 resets it.
                        loadingMore = true;
                        loadMoreView.setVisibility(View.VISIBLE);
                        mPresenter.loadMoreEvents();
                    }
                }
            }
        });
    }

    @Override
    public void showEvents(EventSpecialResult eventSpecialResult) {
        // Ends the pull-to-refresh spinner whether or not the result is null.
        reshlayout.setRefreshing(false);
        viewNetError.setVisibility(View.GONE);
        if (eventSpecialResult != null) {
            // Both error and fallback use the bundled banner, which covers a failed load as well
            // as a null URL.
            RequestOptions options = new RequestOptions().error(R.mipmap.icon_event_special_top).fallback(R.mipmap.icon_event_special_top);
            Glide.with(this)
                    .asBitmap()
                    .apply(options)
                    .load(eventSpecialResult.getData().getActivityBgUrl())
                    .into(ivPicture);
            productList.clear();
            // The list is replaced, not appended, so after a refresh or load-more only the
            // products of the latest result are shown.
            productList.addAll(eventSpecialResult.getData().getProductList());
            endTime = eventSpecialResult.getData().getActivityEndTime();
            itemBgUrl = eventSpecialResult.getData().getItemBgUrl();
            // Must run before the rows are built, because bindItem reads the textColor that
            // applyColors sets.
            applyColors(eventSpecialResult);
            // Old rows are removed first so that the row count matches productList.
            llAllContent.removeAllViews();
            for (int i = 0; i < productList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_event_special, null, false);
                llAllContent.addView(view);
                bindItem(view, i);
            }
            // Removing pending ticks before posting keeps a single countdown loop running across
            // repeated results.
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }

        // Only a load-more started by the scroll listener posts message 1, which hides the footer
        // and clears loadingMore two seconds later.
        if (loadingMore) {

            countdownHandler.sendEmptyMessageDelayed(1, 2000);
        }
        // Posted even for a null result, so the loading view is hidden one second after any
        // result.
        countdownHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Fills one inflated row from productList at position: the item background from itemBgUrl, the
     * product image and texts, price labels that depend on the kind, and a click that opens
     * ProductDetailActivity with the product id.
     */
    private void bindItem(View view, final int position) {

        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        // Falls back to the drawable shape when itemBgUrl is null or fails to load.
        RequestOptions options = new RequestOptions().error(R.drawable.shape_item_event_special_bg).fallback(R.drawable.shape_item_event_special_bg);
        Glide.with(this)
                .load(itemBgUrl)
                .apply(options)
                .into(iv_bg);
        ImageView iv_fruit = view.findViewById(R.id.iv_fruit);
        Glide.with(iv_fruit.getContext()).load(productList.get(position).getImageUrl()).into(iv_fruit);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(productList.get(position).getTitle());
        TextView tv_origin = view.findViewById(R.id.tv_origin);
        tv_origin.setText(productList.get(position).getAddress());
        TextView tv_sales_volume = view.findViewById(R.id.tv_sales_volume);
        tv_sales_volume.setText(productList.get(position).getSaleCount() + "");
        TextView tv_now_price = view.findViewById(R.id.tv_now_price);
        TextView tv_unit = view.findViewById(R.id.tv_unit);
        tv_unit.setText("/" + productList.get(position).getUnit());
        TextView tv_kind = view.findViewById(R.id.tv_kind);
        ImageView iv_type = view.findViewById(R.id.iv_type);
        TextView yv_original_price = view.findViewById(R.id.yv_original_price);
        TextView tv_now_price_sign = view.findViewById(R.id.tv_now_price_sign);
        TextView tv_sales_volume_desc = view.findViewById(R.id.tv_sales_volume_desc);
        TextView tv_origin_desc = view.findViewById(R.id.tv_origin_desc);
        View yv_original_price_line = view.findViewById(R.id.yv_original_price_line);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_deposit_desc = view.findViewById(R.id.tv_deposit_desc);
        TextView tv_deposit = view.findViewById(R.id.tv_deposit);
        View line = view.findViewById(R.id.line);
        //颜色
        if (textColor != 0) {
            tv_title.setTextColor(textColor);
            tv_origin.setTextColor(textColor);
            tv_sales_volume.setTextColor(textColor);
            tv_now_price.setTextColor(textColor);
            tv_unit.setTextColor(textColor);
            yv_original_price.setTextColor(textColor);
            tv_origin_desc.setTextColor(textColor);
            tv_sales_volume_desc.setTextColor(textColor);
            tv_now_price_sign.setTextColor(textColor);
            yv_original_price_line.setBackgroundColor(textColor);
            tv_time.setTextColor(textColor);
            tv_deposit_desc.setTextColor(textColor);
            tv_deposit.setTextColor(textColor);
        }
        // The kind picks the labels: 0 plain, 1 special price, 2 promotion price, 3 presale. Any
        // other value matches no case and leaves these views as the layout inflated them.
        switch (productList.get(position).getKind()) {
            case 0:
                iv_type.setImageBitmap(null);
                tv_kind.setText("普通商品");
                float nowPrice = productList.get(position).getNowPrice();
                // A current price of exactly 0 falls back to the original price; for example,
                // nowPrice 0 with originalPrice 12.5 displays the formatted 12.5.
                if (nowPrice == 0) {
                    tv_now_price.setText(PriceFormat.formatFloat(productList.get(position).getOriginalPrice()));
                } else {
                    tv_now_price.setText(PriceFormat.formatFloat(nowPrice));
                }
                tv_kind.setVisibility(View.GONE);
                yv_original_price.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv_deposit_desc.setVisibility(View.GONE);
                tv_deposit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 1:
                iv_type.setImageResource(R.mipmap.icon_type_special_price);
                tv_kind.setText("特价");
                yv_original_price.setText("原价" + PriceFormat.formatFloat(productList.get(position).getOriginalPrice()) + "元/" + productList.get(position).getUnit());
                tv_kind.setBackgroundResource(R.drawable.shape_kind_blue_bg);
                tv_now_price.setText(PriceFormat.formatFloat(productList.get(position).getNowPrice()));
                tv_kind.setVisibility(View.VISIBLE);
                yv_original_price.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                tv_deposit_desc.setVisibility(View.GONE);
                tv_deposit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            // Kind 2 is set up like kind 1, differing only in the type icon, the label text and
            // the badge background.
            case 2:
                iv_type.setImageResource(R.mipmap.icon_type_activity);
                tv_kind.setText("活动价");
                yv_original_price.setText("原价" + PriceFormat.formatFloat(productList.get(position).getOriginalPrice()) + "元/" + productList.get(position).getUnit());
                tv_kind.setBackgroundResource(R.drawable.shape_kind_yellow_bg);
                tv_now_price.setText("" + PriceFormat.formatFloat(productList.get(position).getNowPrice()));
                tv_kind.setVisibility(View.VISIBLE);
                yv_original_price.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                tv_deposit_desc.setVisibility(View.GONE);
                tv_deposit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 3:
                iv_type.setImageResource(R.mipmap.icon_type_presale);
                tv_kind.setText("预售");
                // Presale rows show the original price as the main price and reveal the time,
                // deposit and divider views that the other kinds hide.
                tv_now_price.setText("" + PriceFormat.formatFloat(productList.get(position).getOriginalPrice()));
                tv_kind.setBackgroundResource(R.drawable.shape_kind_blue2_bg);
                tv_kind.setVisibility(View.VISIBLE);
                yv_original_price.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                // An empty time leaves the layout's own text in place.
                if (!TextUtils.isEmpty(productList.get(position).getTime())) {
                    tv_time.setText(productList.get(position).getTime());
                }
                tv_deposit_desc.setVisibility(View.VISIBLE);
                tv_deposit.setVisibility(View.VISIBLE);
                tv_deposit.setText(productList.get(position).getDeposit() + "");
                line.setVisibility(View.VISIBLE);
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventSpecialActivity.this, ProductDetailActivity.class);
                // The position is captured when the row is bound; since rows are rebuilt on each
                // result, it indexes the current productList.
                intent.putExtra("productId", productList.get(position).getProductId());
                startActivity(intent);
            }
        });

    }

    /**
     * Reads three colours from the result, accepting hex with or without '#' ("ff6600" is parsed
     * as "#ff6600"), and uses resource colours when a field is empty. The outer colour goes to
     * llRoot, the inner colour to rounded backgrounds on both content containers, and the inner
     * text colour to textColor. Color.parseColor throws on a malformed string, and the catch then
     * skips every later colour: a bad outer colour leaves the inner background and textColor as
     * they were.
     */
    private void applyColors(EventSpecialResult eventSpecialResult) {
        try {
            if (!TextUtils.isEmpty(eventSpecialResult.getData().getBgColor())) {
                int colorOut;
                if (!eventSpecialResult.getData().getBgColor().contains("#")) {
                    colorOut = Color.parseColor("#" + eventSpecialResult.getData().getBgColor());
                } else {
                    colorOut = Color.parseColor(eventSpecialResult.getData().getBgColor());
                }
                llRoot.setBackgroundColor(colorOut);
            } else {
                llRoot.setBackgroundColor(getResources().getColor(R.color.color_bb2e2e));
            }

            if (!TextUtils.isEmpty(eventSpecialResult.getData().getInsideBgColor())) {
                int colorIn;
                if (!eventSpecialResult.getData().getInsideBgColor().contains("#")) {
                    colorIn = Color.parseColor("#" + eventSpecialResult.getData().getInsideBgColor());
                } else {
                    colorIn = Color.parseColor(eventSpecialResult.getData().getInsideBgColor());
                }
                llContent.setBackgroundDrawable(RoundDrawableFactory.createRoundedDrawable(colorIn));
                llAllContent.setBackgroundDrawable(RoundDrawableFactory.createRoundedDrawable(colorIn));
            } else {
                llContent.setBackgroundDrawable(RoundDrawableFactory.createRoundedDrawable(getResources().getColor(R.color.home_bg_red)));
                llAllContent.setBackgroundDrawable(RoundDrawableFactory.createRoundedDrawable(getResources().getColor(R.color.home_bg_red)));
            }
            if (!TextUtils.isEmpty(eventSpecialResult.getData().getInsideTextColor())) {
                int colorInText;
                if (!eventSpecialResult.getData().getInsideTextColor().contains("#")) {
                    colorInText = Color.parseColor("#" + eventSpecialResult.getData().getInsideTextColor());
                } else {
                    colorInText = Color.parseColor(eventSpecialResult.getData().getInsideTextColor());
                }
                textColor = colorInText;
            } else {
                textColor = getResources().getColor(R.color.color_884636);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends refreshing and any load-more the way showEvents does, then toasts the message and shows
     * the error view; product rows already on screen stay.
     */
    @Override
    public void showError(String err) {
        countdownHandler.sendEmptyMessageDelayed(2, 1000);
        reshlayout.setRefreshing(false);
        ToastUtil.show(this, err);
        if (loadingMore) {

            countdownHandler.sendEmptyMessageDelayed(1, 2000);
        }
        viewNetLoad.setVisibility(View.GONE);
        viewNetError.setVisibility(View.VISIBLE);
    }

    /**
     * Target of the debounced listeners that the binding sets on iv_left and btn_refresh; it
     * dispatches on the view id.
     */
    @OnClick({R.id.iv_left, R.id.btn_refresh})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            //重新加载
            case R.id.btn_refresh:
                // The error view is not hidden here; showEvents hides it when a result arrives.
                mPresenter.refreshEvents();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh uses the same request as the retry button; showEvents or showError then
        // stops the spinner.
        mPresenter.refreshEvents();
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages don't keep a
     * finished activity reachable; each message returns early once the activity has been
     * collected.
     */
    static class CountdownHandler extends Handler {
        WeakReference<EventSpecialActivity> activityRef;

        public CountdownHandler(EventSpecialActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EventSpecialActivity activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                //倒计时
                case 0:
                    long nowTime = System.currentTimeMillis();
                    String hourStr = "";
                    String minuteStr = "";
                    String secondsStr = "";
                    // Whole seconds left, truncated toward zero, so a final partial second counts
                    // as 0 and takes the end branch below.
                    long sum_seconds = (activity.endTime - nowTime) / 1000;
                    // At or past the end time, the display shows 00:00:00 without days and no
                    // further tick is posted, which ends the loop.
                    if (sum_seconds <= 0) {
                        activity.countdownHandler.removeMessages(0);
                        activity.tvCountdownDay.setVisibility(View.GONE);
                        activity.tvCountdownDayDesc.setVisibility(View.GONE);
                        activity.tvCountdownHour.setText("00");
                        activity.tvCountdownMin.setText("00");
                        activity.tvCountdownSecond.setText("00");
                        return;
                    }
                    // The total hours left, which can exceed 23; for example, 5430 s gives hours
                    // 1, mins 30 and secs 30, shown as 01:30:30.
                    int hours = (int) (sum_seconds / 3600);
                    //60分钟
                    int mins = (int) (sum_seconds % 3600 / 60);
                    if (hours > 9) {
                        hourStr = hours + "";
                    } else {
                        hourStr = "0" + hours;
                    }
                    if (mins > 9) {
                        minuteStr = mins + "";
                    } else {
                        minuteStr = "0" + mins;
                    }
                    //60秒
                    int secs = (int) (sum_seconds % 86400 % 3600 % 60);
                    if (secs > 9) {
                        secondsStr = secs + "";
                    } else {
                        secondsStr = "0" + secs;
                    }
                    // Days appear only when the total hours exceed 24, so 86400 to 89999 seconds
                    // still show as 24:mm:ss with no day field.
                    boolean isDay = hours > 24;
                    if (isDay) {
                        // For example, 90061 s gives days 1, dhours 1 (3661 s into the day), mins
                        // 1 and secs 1, shown as 1 day 01:01:01.
                        long days = sum_seconds / 86400;
                        activity.countdownHandler.removeMessages(0);
                        activity.tvCountdownDay.setVisibility(View.VISIBLE);
                        activity.tvCountdownDayDesc.setVisibility(View.VISIBLE);
                        activity.tvCountdownDay.setText(days + "");
                        String dhourStr;
                        int dhours = (int) (sum_seconds % 86400 / 3600);
                        if (dhours > 9) {
                            dhourStr = dhours + "";
                        } else {
                            dhourStr = "0" + dhours;
                        }
                        activity.tvCountdownHour.setText(dhourStr);
                        activity.tvCountdownMin.setText(minuteStr);
                        activity.tvCountdownSecond.setText(secondsStr);
                    } else {
                        activity.countdownHandler.removeMessages(0);
                        activity.tvCountdownDay.setVisibility(View.GONE);
                        activity.tvCountdownDayDesc.setVisibility(View.GONE);
                        activity.tvCountdownHour.setText(hourStr);
                        activity.tvCountdownMin.setText(minuteStr);
                        activity.tvCountdownSecond.setText(secondsStr);
                    }
                    // Re-arms the one-second tick; the removeMessages call in each branch keeps
                    // only this tick queued.
                    activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    activity.loadMoreView.setVisibility(View.GONE);
                    // Scrolling up one pixel leaves the exact bottom offset, so a later scroll
                    // back to the bottom passes the load-more check again.
                    activity.scrollView.scrollBy(0, -1);
                    activity.loadingMore = false;
                    break;
                case 2:
                    activity.viewNetLoad.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting countdown so it doesn't keep ticking after the page closes.
        countdownHandler.removeMessages(0);
        super.onDestroy();
    }
}
