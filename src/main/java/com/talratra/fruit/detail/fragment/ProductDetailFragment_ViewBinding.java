/*
 * Connects a ProductDetailFragment to the views of its layout using ButterKnife helpers. The
 * constructor looks up each view by id in the source view and stores it in a field on the
 * fragment. It also gives twelve clickable views a debounced listener that forwards to the
 * fragment's single click(View) method. unbind reverses this by clearing every fragment field and
 * detaching each listener, after which the binding cannot be used again. The constructor must run
 * before the fragment touches any bound field, and unbind may run only once.
 */
package com.talratra.fruit.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hubery.ui.banner.Banner;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.view.ObservableScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the fragment can hold this object and release all its views through one
 * call.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private ProductDetailFragment target;

  /**
   * Each view field below keeps one clickable view so unbind can remove its listener, including
   * views the fragment itself does not store.
   */
  private View viewFlVideoPlayer;

  private View viewIvVideoStatus;

  private View viewIvCollection;

  private View viewTvShoppingCart;

  private View viewBtnBuy;

  private View viewIvBack;

  private View viewIvShoppingCart;

  private View viewIvShoppingShare;

  private View viewRlSpecification;

  private View viewIvCustomerService;

  private View viewBtnRefresh;

  private View viewRlComment;

  /**
   * Annotated for the main thread, since it reads views of the hierarchy and attaches listeners to
   * them.
   */
  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted description names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // flVideoPlayer is a plain View field, so the same lookup result is assigned to both the
    // fragment and this binding without a cast.
    viewFlVideoPlayer = target.flVideoPlayer = Utils.findRequiredView(source, R.id.fl_video_player, "field 'flVideoPlayer' and method 'click'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls click only once.
    viewFlVideoPlayer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click lands in the same method, so click has to tell the views apart, for
        // example by v.getId().
        target.click(v);
      }
    });
    // The lookup fails if the jc_video view in the layout is not a JCVideoPlayerStandard.
    target.mJcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'mJcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.flWebview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'flWebview'", FrameLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'ivVideoImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    target.llOriginalPrice = Utils.findRequiredView(source, R.id.ll_original_price, "field 'llOriginalPrice'");
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvExpressFee'", TextView.class);
    target.tvSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tvSaleCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The countdown views are looked up one by one; if the layout lacks any of them, the
    // constructor throws instead of leaving a null field.
    target.tvCountdownHour = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hour, "field 'tvCountdownHour'", TextView.class);
    target.tvCountdownMin = Utils.findRequiredViewAsType(source, R.id.tv_countdown_min, "field 'tvCountdownMin'", TextView.class);
    target.tvCountdownSecond = Utils.findRequiredViewAsType(source, R.id.tv_countdown_second, "field 'tvCountdownSecond'", TextView.class);
    target.tvCountdownDay = Utils.findRequiredViewAsType(source, R.id.tv_countdown_day, "field 'tvCountdownDay'", TextView.class);
    target.tvCountdownDayDesc = Utils.findRequiredViewAsType(source, R.id.tv_countdown_day_desc, "field 'tvCountdownDayDesc'", TextView.class);
    target.llCountdown = Utils.findRequiredView(source, R.id.ll_countdown, "field 'llCountdown'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The untyped view is kept for the listener and for unbind, while castView on the next line
    // checks the same view and casts it into the fragment's ImageView field.
    viewIvVideoStatus = Utils.findRequiredView(source, R.id.iv_video_status, "field 'ivVideoStatus' and method 'click'");
    target.ivVideoStatus = Utils.castView(viewIvVideoStatus, R.id.iv_video_status, "field 'ivVideoStatus'", ImageView.class);
    viewIvVideoStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvVideoStr = Utils.findRequiredViewAsType(source, R.id.tv_video_str, "field 'tvVideoStr'", TextView.class);
    target.llDeposit = Utils.findRequiredView(source, R.id.ll_deposit, "field 'llDeposit'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvPresellStr = Utils.findRequiredViewAsType(source, R.id.tv_presell_str, "field 'tvPresellStr'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvPresaleTime = Utils.findRequiredViewAsType(source, R.id.tv_presale_time, "field 'tvPresaleTime'", TextView.class);
    viewIvCollection = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'click'");
    target.ivCollection = Utils.castView(viewIvCollection, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    viewIvCollection.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    target.llTailTime = Utils.findRequiredView(source, R.id.ll_tail_time, "field 'llTailTime'");
    target.tvTailTime = Utils.findRequiredViewAsType(source, R.id.tv_tail_time, "field 'tvTailTime'", TextView.class);
    // As with flVideoPlayer, tvShoppingCart is stored as a plain View, so no castView step is
    // needed.
    viewTvShoppingCart = target.tvShoppingCart = Utils.findRequiredView(source, R.id.tv_shopping_cart, "field 'tvShoppingCart' and method 'click'");
    viewTvShoppingCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // btnBuy is checked as a Button, so btn_buy in the layout must be a Button or a subclass of
    // it.
    viewBtnBuy = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'click'");
    target.btnBuy = Utils.castView(viewBtnBuy, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBtnBuy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.topPanel = Utils.findRequiredView(source, R.id.top_panel, "field 'topPanel'");
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'click'");
    target.ivBack = Utils.castView(viewIvBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    viewIvShoppingCart = Utils.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart' and method 'click'");
    target.ivShoppingCart = Utils.castView(viewIvShoppingCart, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    viewIvShoppingCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // viewNetError gets no listener; only the view is stored on the fragment.
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    viewIvShoppingShare = Utils.findRequiredView(source, R.id.iv_shopping_share, "field 'ivShoppingShare' and method 'click'");
    target.ivShoppingShare = Utils.castView(viewIvShoppingShare, R.id.iv_shopping_share, "field 'ivShoppingShare'", ImageView.class);
    viewIvShoppingShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llCommentRoot = Utils.findRequiredView(source, R.id.ll_comment_root, "field 'llCommentRoot'");
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvCommentDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'tvCommentDesc'", TextView.class);
    // This and the next three views are bound only for clicks. Their description names no field,
    // and each view is kept only in this binding, so the fragment has no field for it.
    viewRlSpecification = Utils.findRequiredView(source, R.id.rl_specification, "method 'click'");
    viewRlSpecification.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    viewIvCustomerService = Utils.findRequiredView(source, R.id.iv_customer_service, "method 'click'");
    viewIvCustomerService.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    viewBtnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "method 'click'");
    viewBtnRefresh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Last click binding; unbind detaches the listeners in the same order they are added here.
    viewRlComment = Utils.findRequiredView(source, R.id.rl_comment, "method 'click'");
    viewRlComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    // Nulling every bound field means the fragment no longer keeps these views reachable after its
    // view hierarchy is gone.
    target.scrollView = null;
    target.rlRoot = null;
    target.banner = null;
    target.flVideoPlayer = null;
    target.mJcVideoPlayerStandard = null;
    target.flWebview = null;
    target.tvDesc = null;
    target.ivVideoImage = null;
    target.tvTitle = null;
    target.tvNowPrice = null;
    target.tvKind = null;
    target.llOriginalPrice = null;
    target.tvOriginalPrice = null;
    target.tvExpressFee = null;
    target.tvSaleCount = null;
    target.tvAddress = null;
    target.tvCountdownHour = null;
    target.tvCountdownMin = null;
    target.tvCountdownSecond = null;
    target.tvCountdownDay = null;
    target.tvCountdownDayDesc = null;
    target.llCountdown = null;
    target.viewLine = null;
    target.ivVideoStatus = null;
    target.tvVideoStr = null;
    target.llDeposit = null;
    target.line3 = null;
    target.tvPresellStr = null;
    target.tvDeposit = null;
    target.tvPresaleTime = null;
    target.ivCollection = null;
    target.tvSpecification = null;
    target.llTailTime = null;
    target.tvTailTime = null;
    target.tvShoppingCart = null;
    target.btnBuy = null;
    target.topPanel = null;
    target.viewTopBg = null;
    target.tvTopTitle = null;
    target.ivBack = null;
    target.ivShoppingCart = null;
    target.viewNetError = null;
    target.ivShoppingShare = null;
    target.llCommentRoot = null;
    target.llComment = null;
    target.tvCommentDesc = null;

    // Each anonymous listener holds the fragment, so removing it drops the view's reference back
    // to the fragment; the binding's own reference to the view is cleared right after.
    viewFlVideoPlayer.setOnClickListener(null);
    viewFlVideoPlayer = null;
    viewIvVideoStatus.setOnClickListener(null);
    viewIvVideoStatus = null;
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
    viewTvShoppingCart.setOnClickListener(null);
    viewTvShoppingCart = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShoppingCart.setOnClickListener(null);
    viewIvShoppingCart = null;
    viewIvShoppingShare.setOnClickListener(null);
    viewIvShoppingShare = null;
    viewRlSpecification.setOnClickListener(null);
    viewRlSpecification = null;
    viewIvCustomerService.setOnClickListener(null);
    viewIvCustomerService = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
  }
}
