/*
 * Runs the home tab: it loads the home feed and shows it as a banner carousel, a two-column
 * product grid, a row of timed activity cards and a header of category images. initData binds the
 * views before starting the first load, and results come back through showHome or showError.
 * showHome refills the shared lists, restarts the carousel, rebuilds the activity cards with fresh
 * countdown timers, then fetches app info to set the tip bar, the one-time popup, the header
 * images and the color theme. Scrolling to the bottom starts another load, and LoadMoreHandler
 * clears the loadingMore flag and hides the footer two seconds after the result arrives.
 */
package com.talratra.fruit.main.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hubery.ui.banner.Banner;
import com.hubery.ui.banner.listener.OnBannerListener;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.detail.activity.H5DetailActivity;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.home.activity.EventSpecialActivity;
import com.talratra.fruit.main.home.adapter.HomeAdapter;
import com.talratra.fruit.main.home.entity.HomeResult;
import com.talratra.fruit.search.activity.SearchActivity;
import com.talratra.fruit.specialty.activity.SpecialtyActivity;
import com.talratra.fruit.user.entity.APPInfoResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BannerImageLoader;
import unnamed.HomePresenter;
import unnamed.HomeView;
import unnamed.ImageDialog;
import unnamed.NetCallback;
import unnamed.ToastUtil;
import unnamed.TimeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HomeView {

    /**
     * Created in initPresenter, so the scroll listener, retry button and swipe refresh all depend
     * on initPresenter having run after initView.
     */
    private HomePresenter presenter;
    private Banner banner;
    private RecyclerView grid;
    private NestedScrollView scrollView;
    /**
     * The adapter is built on this exact list instance, so showHome must clear and refill it in
     * place; assigning a new list would leave the grid showing stale data.
     */
    private List<HomeResult.DataBean.FruitListBean> fruitList;
    private HomeAdapter adapter;
    private View netErrorView;
    private View netLoadView;
    private Button refreshButton;
    private View loadMoreView;
    private LoadMoreHandler loadMoreHandler;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Banner click positions index into this list, so it must stay in the same order as
     * bannerImages.
     */
    private List<HomeResult.DataBean.BannerListBean> bannerList;
    private ImageDialog activityDialog;
    private ImageView activityImage;
    private View tipView;
    private ImageView tipCloseButton;
    private LinearLayout contentRoot;
    private FrameLayout recommendLayout;
    private ProgressBar progressBar;

    private View headerView;
    /**
     * Image URLs handed to the carousel, rebuilt from bannerList in the same loop so position N in
     * the carousel is entry N here.
     */
    private List<String> bannerImages;
    private List<HomeResult.DataBean.ActivityListBean> activityList;
    /**
     * Every running activity countdown is kept here so refreshActivityList and onDestroy can
     * cancel them; created before the first load so those loops never see null.
     */
    private List<CountDownTimer> countDownTimers;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // initView must run first, because the load started in initPresenter calls back into
        // these views.
        initView(rootView);
        initPresenter();
    }

    /**
     * The list and handler must exist before the first request, because the results path iterates
     * countDownTimers and may post to loadMoreHandler.
     */
    private void initPresenter() {
        countDownTimers = new ArrayList<>();
        loadMoreHandler = new LoadMoreHandler(this);
        presenter = new HomePresenter(getActivity(), this);
        // The first load goes through loadMoreHome while loadingMore is still false, so showHome
        // schedules no footer-hiding message for it.
        presenter.loadMoreHome();
    }

    private LinearLayout activityContainer;
    private ImageView searchIcon;
    private View activityHead;
    private ImageView specialtyImage;
    private ImageView freshFruitImage;
    private ImageView driedFruitImage;

    private void initView(View rootView) {
        tipCloseButton = rootView.findViewById(R.id.iv_tip_close);
        tipView = rootView.findViewById(R.id.rl_tip);
        activityImage = rootView.findViewById(R.id.iv_activity);
        recommendLayout = rootView.findViewById(R.id.fl_recommend);
        contentRoot = rootView.findViewById(R.id.ll_content_root);
        netErrorView = rootView.findViewById(R.id.view_net_error);
        netLoadView = rootView.findViewById(R.id.view_net_load);
        progressBar = rootView.findViewById(R.id.pb);
        // Stays visible until showHome or showError hides it, covering the page during the first
        // load.
        netLoadView.setVisibility(View.VISIBLE);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        searchIcon = rootView.findViewById(R.id.iv_right);
        searchIcon.setImageResource(R.mipmap.icon_search);
        searchIcon.setOnClickListener(this);
        fruitList = new ArrayList<>();
        bannerList = new ArrayList<>();

        refreshLayout = rootView.findViewById(R.id.swiperereshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.home);

        grid = rootView.findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The adapter receives the fruitList reference that showHome mutates and then signals with
        // notifyDataSetChanged.
        adapter = new HomeAdapter(fruitList, getActivity());

        headerView = rootView.findViewById(R.id.layout_home_header);
        activityHead = headerView.findViewById(R.id.head_activity);
        activityContainer = headerView.findViewById(R.id.ll_activity);
        specialtyImage = headerView.findViewById(R.id.iv_specialty);
        driedFruitImage = headerView.findViewById(R.id.iv_dried_fruit);
        freshFruitImage = headerView.findViewById(R.id.iv_fresh_fruit);
        jingxuanLeftText = headerView.findViewById(R.id.tv_jingxuan_left);
        jingxuanRightText = headerView.findViewById(R.id.tv_jingxuan_right);
        jingxuanText = headerView.findViewById(R.id.iv_jingxuan_text);
        headerView.setBackgroundColor(getResources().getColor(R.color.home_bg_red));
        headerView.findViewById(R.id.arl_dried_fruit).setOnClickListener(this);
        headerView.findViewById(R.id.rl_fresh_fruit).setOnClickListener(this);
        headerView.findViewById(R.id.rl_specialty).setOnClickListener(this);
        activityImage.setOnClickListener(this);

        scrollView = rootView.findViewById(R.id.scroll);
        // The footer is appended below the grid inside contentRoot and stays hidden until a bottom
        // scroll starts a load.
        loadMoreView = View.inflate(getActivity(), R.layout.item_bottom_loadmore2, null);
        contentRoot.addView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        grid.setAdapter(adapter);

        banner = headerView.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        bannerImages = new ArrayList<>();
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        if (bannerImages != null) {
            banner.setImages(bannerImages);
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is used directly as an index into bannerList, which relies on the
                // carousel having been given images built from the same list.
                if (bannerList == null) return;
                HomeResult.DataBean.BannerListBean bannerBean = bannerList.get(position);
                // Action type 1 opens actionUrl as a web page; every other type treats actionUrl
                // as a product id and opens product detail.
                if (bannerBean.getActionType() == 1) {
                    Intent intent = new Intent(getActivity(), H5DetailActivity.class);
                    intent.putExtra("url", bannerBean.getActionUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("productId", bannerBean.getActionUrl());
                    startActivity(intent);
                }
            }
        });
        banner.start();

        // With nested scrolling off, the grid scrolls as part of the NestedScrollView, so the
        // bottom check below sees the whole page height.
        grid.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scrollY equals content height minus viewport height, e.g.
                // a 3000 px child in a 1200 px view gives 1800. The loadingMore guard stops repeat
                // requests until handler message 1 clears it.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !loadingMore) {
                    loadingMore = true;
                    loadMoreView.setVisibility(View.VISIBLE);
                    presenter.loadMoreHome();
                    Log.i("HomeFragment", "BOTTOM SCROLL");
                }
            }
        });

        // The retry button refetches app info without a callback, then waits 1000 ms on the
        // handler before asking the presenter to refresh the home data.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.fetchAppInfo(getActivity(), null);
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.refreshHome();
                    }
                }, 1000);
            }
        });

        // Closing or tapping the popup sets popupState to 2; showHome only shows the dialog while
        // the state is 1, so it will not reappear until something sets it back to 1.
        activityDialog = new ImageDialog(getActivity(), new ImageDialog.ImageDialogListener() {
            @Override
            public void onClose() {
                AppConfig.popupState = 2;
            }

            @Override
            public void onPictureClick() {
                Intent intent = new Intent(getActivity(), EventSpecialActivity.class);
                startActivity(intent);
                AppConfig.popupState = 2;
                activityDialog.dismiss();
            }
        });

        // Setting tipState to 2 makes later app-info callbacks in showHome keep the tip bar hidden
        // as well.
        tipCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.tipState = 2;
                tipView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restarts carousel autoplay each time the fragment returns to the foreground, with the same
     * 3000 ms interval used at setup.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.start();
    }

    /**
     * When the cached root view is reused, the activity cards are rebuilt so each countdown
     * restarts from the current clock.
     */
    @Override
    public void onRootViewReused() {
        super.onRootViewReused();
        // 启动倒计时
        refreshActivityList();
    }

    /**
     * True from the moment a bottom scroll starts a load until handler message 1 is handled; it
     * blocks further bottom-triggered loads.
     */
    private boolean loadingMore;

    /**
     * Holds the fragment weakly so delayed messages do not keep it alive, and does nothing once
     * the fragment has been collected.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<HomeFragment> fragmentRef;

        public LoadMoreHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            if (msg.what == 1) {
                fragment.loadMoreView.setVisibility(View.GONE);
                // Moving one pixel up leaves the exact bottom offset, so scrolling down again
                // changes scrollY back to that value and fires the bottom check.
                fragment.scrollView.scrollBy(0, -1);
                fragment.loadingMore = false;
            }
        }
    }

    /**
     * Swipe-to-refresh reloads the home data through the presenter; showHome or showError stops
     * the spinner.
     */
    @Override
    public void onRefresh() {
        presenter.refreshHome();
    }

    /**
     * Handles a successful load. A null result returns after clearing the error view and spinner,
     * leaving the lists and the loading view as they were.
     */
    @Override
    public void showHome(HomeResult result) {
        netErrorView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);

        if (result == null) return;

        // A missing banner list keeps the previous banners rather than clearing them.
        if (result.getData().getBannerList() != null) {
            bannerList.clear();
            bannerList.addAll(result.getData().getBannerList());
        }

        if (bannerList != null) {
            bannerImages.clear();
            for (HomeResult.DataBean.BannerListBean bannerBean : bannerList) {
                bannerImages.add(bannerBean.getImageUrl());
            }
            // Autoplay is stopped before the new image list is set and then started again, so the
            // carousel restarts on the fresh images.
            banner.stopAutoPlay();
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            if (bannerImages != null) {
                banner.setImages(bannerImages);
            }
            banner.start();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        // The grid is replaced with the returned fruit list, not appended to, on both refresh and
        // load-more results.
        fruitList.clear();
        fruitList.addAll(result.getData().getFruitList());
        adapter.notifyDataSetChanged();
        // For a scroll-triggered load, the footer stays visible 2000 ms, then message 1 hides it
        // and clears loadingMore.
        if (loadingMore) {
            loadMoreHandler.sendEmptyMessageDelayed(1, 2000);
        }

        // 设置活动
        updateActivities(result.getData().getActivityList());

        // 取APP信息
        AppConfig.fetchAppInfo(getActivity(), new NetCallback<APPInfoResult>() {
            @Override
            public void onSuccess(final APPInfoResult appInfoResult) {
                if (AppConfig.tipState == 1) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.GONE);
                }
                // popupState moves from 1 to 2 before the dialog is shown, so later home loads
                // skip the popup.
                if (AppConfig.popupState == 1) {
                    AppConfig.popupState = 2;
                    activityDialog.loadImage(appInfoResult.getData().getActivityIco());
                    activityDialog.show();
                }
                // The floating activity icon appears only when showActivity is 1; any other value
                // hides it.
                if (appInfoResult.getData().getShowActivity() == 1) {
                    activityImage.setVisibility(View.VISIBLE);
                    RequestOptions activityOptions = new RequestOptions()
                            .placeholder(R.mipmap.default_activity)
                            .error(R.mipmap.default_activity)
                            .fallback(R.mipmap.default_activity);
                    Glide.with(getActivity()).asBitmap()
                            .apply(activityOptions)
                            .load(appInfoResult.getData().getActivityIco())
                            .into(activityImage);
                } else {
                    activityImage.setVisibility(View.GONE);
                }

                // Each image uses its local resource as placeholder, error and fallback, so a
                // failed or null URL still shows an icon.
                RequestOptions specialOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_specialty)
                        .error(R.mipmap.icon_specialty)
                        .fallback(R.mipmap.icon_specialty);
                Glide.with(getActivity()).asBitmap()
                        .apply(specialOptions)
                        .load(appInfoResult.getData().getSpecialtyUrl())
                        .into(specialtyImage);

                RequestOptions driedFruitOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_dried_fruit_default)
                        .error(R.mipmap.icon_dried_fruit)
                        .fallback(R.mipmap.icon_dried_fruit);
                Glide.with(getActivity()).asBitmap()
                        .apply(driedFruitOptions)
                        .load(appInfoResult.getData().getDriedFruitUrl())
                        .into(driedFruitImage);

                RequestOptions freshFruitOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_fresh_fruit_default)
                        .error(R.mipmap.icon_fresh_fruit)
                        .fallback(R.mipmap.icon_fresh_fruit);
                Glide.with(getActivity()).asBitmap()
                        .apply(freshFruitOptions)
                        .load(appInfoResult.getData().getFreshFruitUrl())
                        .into(freshFruitImage);

                // Color.parseColor throws IllegalArgumentException on an unparseable string; the
                // catch leaves whatever colors were already set.
                try {
                    if (!TextUtils.isEmpty(appInfoResult.getData().getColorStr())) {
                        jingxuanLeftText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        jingxuanRightText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        jingxuanText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        String colorStr = appInfoResult.getData().getColorStr();
                        int bgColor;
                        // A value without "#" gets one prefixed, e.g. "FF5722" becomes "#FF5722",
                        // while "#FF5722" is used unchanged.
                        if (!colorStr.contains("#")) {
                            bgColor = Color.parseColor("#" + appInfoResult.getData().getColorStr());
                        } else {
                            bgColor = Color.parseColor(appInfoResult.getData().getColorStr());
                        }
                        headerView.setBackgroundColor(bgColor);
                        recommendLayout.setBackgroundColor(getResources().getColor(R.color.home_bg_gray));
                        contentRoot.setBackgroundColor(getResources().getColor(R.color.home_bg_gray));
                    } else {
                        jingxuanLeftText.setTextColor(getResources().getColor(R.color.home_text_yellow));
                        jingxuanRightText.setTextColor(getResources().getColor(R.color.home_text_yellow));
                        jingxuanText.setTextColor(getResources().getColor(R.color.home_text_yellow));
                        headerView.setBackgroundColor(getResources().getColor(R.color.home_bg_red));
                        contentRoot.setBackgroundColor(getResources().getColor(R.color.home_bg_red));
                        recommendLayout.setBackgroundColor(getResources().getColor(R.color.home_bg_red));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });

        // The loading view is hidden once the app-info request has been started, without waiting
        // for its result.
        netLoadView.setVisibility(View.GONE);
    }

    /**
     * An empty or null list hides the activity header and returns without touching activityList,
     * so a later rebuild uses the previous list.
     */
    private void updateActivities(List<HomeResult.DataBean.ActivityListBean> activities) {
        if (activities == null || activities.size() == 0) {
            activityHead.setVisibility(View.GONE);
            return;
        }
        activityHead.setVisibility(View.VISIBLE);
        activityList = activities;

        refreshActivityList();
    }

    /**
     * Removes every card and cancels every timer before rebuilding, so old timers stop updating
     * views that are no longer attached and do not pile up.
     */
    private void refreshActivityList() {
        activityContainer.removeAllViews();
        // 取消计时器
        for (CountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        countDownTimers.clear();

        if (activityList != null) {
            for (final HomeResult.DataBean.ActivityListBean activity : activityList) {
                View view = View.inflate(getActivity(), R.layout.item_activity, null);
                ImageView pic = view.findViewById(R.id.iv_picture);
                TextView timeText = view.findViewById(R.id.tv_time);
                // A zero server time hides the card and starts no countdown; the card is still
                // added and clickable in layout terms.
                if (activity.getServerTime() == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    startCountDown(activity, view, timeText);
                }
                RequestOptions activityOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_jingxuan_default)
                        .error(R.mipmap.icon_jingxuan_default)
                        .fallback(R.mipmap.icon_jingxuan_default);

                Glide.with(getActivity()).asBitmap()
                        .apply(activityOptions)
                        .load(activity.getImageUrl())
                        .into(pic);
                activityContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        // Opens product detail for this card's product, using the key constant
                        // ProductDetailActivity defines.
                        intent.putExtra(ProductDetailActivity.productIdKey, activity.getProductId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The countdown is sale time minus the device clock, e.g. a sale 90000 ms away ticks every
     * 1000 ms and shows 90, 89 and so on seconds. A zero or negative value makes the timer finish
     * on start, which removes the card.
     */
    private void startCountDown(final HomeResult.DataBean.ActivityListBean activity, final View rootView, final TextView timeText) {
        long countdown = activity.getSalesTime() - System.currentTimeMillis();
        CountDownTimer timer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Text updates are skipped once the host activity is finishing or destroyed.
                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    timeText.setText(TimeFormatter.formatCountdown(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // At zero the card is hidden and removed from the container, so expired activities
                // disappear without a reload.
                rootView.setVisibility(View.GONE);
                activityContainer.removeView(rootView);
            }
        };
        // Registered before starting so refreshActivityList and onDestroy can cancel it.
        countDownTimers.add(timer);
        timer.start();
    }

    /**
     * The full-page error view appears only when no banners have loaded yet, so a failed refresh
     * or load-more keeps the existing page visible and just shows a toast.
     */
    @Override
    public void showError(String message) {
        netLoadView.setVisibility(View.GONE);
        if (bannerList.size() == 0) {
            netErrorView.setVisibility(View.VISIBLE);
        }
        if (loadingMore) {
            loadMoreHandler.sendEmptyMessageDelayed(1, 2000);
        }
        refreshLayout.setRefreshing(false);
        ToastUtil.show(getActivity(), message);
    }

    /**
     * Stops the carousel and cancels all countdowns before the base teardown, so no timer
     * callbacks touch views after destruction.
     */
    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
        for (CountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        countDownTimers.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The three category entries open the same screen and differ only by title and kindId: 1
        // for specialty, 2 for dried fruit, 0 for fresh fruit.
        switch (view.getId()) {
            case R.id.iv_right:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.rl_specialty:
                Intent specialtyIntent = new Intent(getActivity(), SpecialtyActivity.class);
                specialtyIntent.putExtra("titleName", "特产");
                specialtyIntent.putExtra("kindId", 1);
                startActivity(specialtyIntent);
                break;
            case R.id.arl_dried_fruit:
                Intent driedFruitIntent = new Intent(getActivity(), SpecialtyActivity.class);
                driedFruitIntent.putExtra("titleName", "干果");
                driedFruitIntent.putExtra("kindId", 2);
                startActivity(driedFruitIntent);
                break;
            case R.id.rl_fresh_fruit:
                Intent freshFruitIntent = new Intent(getActivity(), SpecialtyActivity.class);
                freshFruitIntent.putExtra("titleName", "鲜果");
                freshFruitIntent.putExtra("kindId", 0);
                startActivity(freshFruitIntent);
                break;
            case R.id.iv_activity:
                Intent eventIntent = new Intent(getActivity(), EventSpecialActivity.class);
                startActivity(eventIntent);
                // Opening the event page from the floating icon also sets popupState to 2, so the
                // popup dialog is not shown afterwards.
                AppConfig.popupState = 2;
                break;
        }
    }

    /**
     * Bound in initView and recolored in the app-info callback according to whether a color string
     * was returned.
     */
    private TextView jingxuanLeftText;
    private TextView jingxuanRightText;
    private TextView jingxuanText;
}
