/*
 * Shows one product's detail page inside its host activity. initData must run first, because it
 * creates the presenter, the description WebView and the CountdownHandler that later calls rely
 * on. showProductDetail then fills the banner, WebView, video area, prices, kind-specific panels,
 * countdown and comments from a ProductDetailResult. It also stores productDetail, imageUrls and
 * selectedTypeId, which the click handlers and spec popups read later. The popups either build a
 * single-item ConfirmOrderEntity for ConfirmOrderActivity or call presenter.addToCart.
 * CountdownHandler re-posts message 0 every second to tick the activity countdown, and uses
 * message 1 to hide the video status icon.
 */
package com.talratra.fruit.detail.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hubery.ui.banner.Banner;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.detail.activity.CommentListActivity;
import com.talratra.fruit.detail.activity.CustomerServiceActivity;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.detail.activity.ShareImageActivity;
import com.talratra.fruit.detail.entity.ProductDetailResult;
import com.talratra.fruit.detail.view.ObservableScrollView;
import com.talratra.fruit.detail.view.ScrollWebView;
import com.talratra.fruit.main.shoppingcart.activity.ShoppingCartActivity;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingChartEvent;
import com.talratra.fruit.order.acitivity.ConfirmOrderActivity;
import com.talratra.fruit.order.entity.ConfirmOrderEntity;
import com.talratra.fruit.view.circleadpic.PlusImageActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.BannerImageLoader;
import unnamed.CartPresenter;
import unnamed.CartView;
import unnamed.DecimalMath;
import unnamed.FileUtils;
import unnamed.ImageSaver;
import unnamed.Md5Encoder;
import unnamed.PriceFormat;
import unnamed.ScreenshotUtils;
import unnamed.SpecSelectListener;
import unnamed.SpecSelectPopup;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

/**
 * Implements CartView so it can act as the presenter's view; add-to-cart outcomes come back
 * through onCartUpdated and showError. Scroll and permission callbacks are also handled here.
 */
public class ProductDetailFragment extends BaseFragment implements ObservableScrollView.OnScrollChangedListener, EasyPermissions.PermissionCallbacks, CartView {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.fl_video_player)
    View flVideoPlayer;
    @BindView(R.id.fl_webview)
    FrameLayout flWebview;
    /**
     * Created in code in initData rather than bound from the layout, then attached to flWebview;
     * onDestroyView removes its children and destroys it.
     */
    private ScrollWebView webView;
    @BindView(R.id.jc_video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;
    @BindView(R.id.iv_video_image)
    ImageView ivVideoImage;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_shopping_cart)
    ImageView ivShoppingCart;
    @BindView(R.id.iv_shopping_share)
    ImageView ivShoppingShare;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.top_panel)
    View topPanel;
    /**
     * Copied from the product detail on each load; the first-start branch of the video status
     * click checks it for null.
     */
    private String videoUrl;
    @BindView(R.id.ll_countdown)
    View llCountdown;
    @BindView(R.id.tv_countdown_hour)
    TextView tvCountdownHour;
    @BindView(R.id.tv_countdown_min)
    TextView tvCountdownMin;
    @BindView(R.id.tv_countdown_second)
    TextView tvCountdownSecond;
    /**
     * Created in initData and shared by two message kinds: what 0 is the one-second countdown tick
     * and what 1 hides ivVideoStatus.
     */
    private CountdownHandler countdownHandler;
    /**
     * Compared in CountdownHandler with System.currentTimeMillis, so it is read as epoch
     * milliseconds; it is refreshed on every showProductDetail call.
     */
    private long activityEndTime;
    /**
     * Null until the first non-null showProductDetail call. The spec popups guard against null,
     * while the collection, customer service and comment cases read it directly.
     */
    private ProductDetailResult productDetail;
    /**
     * Type id of the product's current spec, taken from the detail; both spec popups use it to
     * preselect the matching entry of the type list.
     */
    private String selectedTypeId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_original_price)
    View llOriginalPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_express_fee)
    TextView tvExpressFee;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_sale_count)
    TextView tvSaleCount;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_shopping_cart)
    View tvShoppingCart;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.ll_deposit)
    View llDeposit;
    @BindView(R.id.tv_presale_time)
    TextView tvPresaleTime;
    @BindView(R.id.ll_tail_time)
    View llTailTime;
    @BindView(R.id.tv_tail_time)
    TextView tvTailTime;
    @BindView(R.id.tv_presell_str)
    TextView tvPresellStr;
    @BindView(R.id.iv_video_status)
    ImageView ivVideoStatus;
    @BindView(R.id.tv_video_str)
    TextView tvVideoStr;
    /**
     * Video status values; the click handler moves videoState between them and picks the status
     * icon from the new state.
     */
    private int STATE_IDLE = 2;
    private int STATE_PAUSED = 3;
    private int STATE_PLAYING = 4;
    private int STATE_ENDED = 5;
    private int videoState = STATE_IDLE;
    /**
     * The same request code is passed to requestPermissions and checked in onPermissionsGranted,
     * so a grant for this code continues the share.
     */
    private int REQUEST_PERMISSION = 6;
    /**
     * Banner image URLs, rebuilt from the image list on every load. Index 0 is the spec popup
     * image, and each URL is also hashed to find cached files when sharing.
     */
    private List<String> imageUrls = new ArrayList<>();
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.rl_root)
    View rlRoot;
    @BindView(R.id.view_net_error)
    View viewNetError;
    @BindView(R.id.ll_comment_root)
    View llCommentRoot;
    @BindView(R.id.tv_comment_desc)
    TextView tvCommentDesc;
    private CartPresenter presenter;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.tv_countdown_day)
    TextView tvCountdownDay;
    @BindView(R.id.tv_countdown_day_desc)
    TextView tvCountdownDayDesc;

    @Override
    public void initData() {
        topPanel.setVisibility(View.VISIBLE);
        // The presenter gets the activity and this fragment as its view; it serves both addToCart
        // and updateCollection.
        presenter = new CartPresenter(getActivity(), this);
        //设置banner样式
        banner.setBannerStyle(2);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片集合
        if (imageUrls != null) {
            banner.setImages(imageUrls);
        }
        // Uses the application context rather than the activity; the view goes into flWebview
        // because it is not part of the inflated layout.
        webView = new ScrollWebView(getActivity().getApplicationContext());
        flWebview.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持Javascript
        webView.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
        webView.getSettings().setDomStorageEnabled(true);// 设置支持文档对象模型存储
        webView.getSettings().setLoadsImagesAutomatically(true);// 支持自动加载图片
        webView.getSettings().setBlockNetworkImage(false);// 不阻止网络图片
        // Must exist before showProductDetail or a video click runs, since both post messages to
        // it.
        countdownHandler = new CountdownHandler(ProductDetailFragment.this);
        // Registers the fragment so onScrollChanged can fade the top bar as the content scrolls.
        scrollView.setScrollViewListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_detail;
    }

    /**
     * One handler covers every bound click id; btn_buy and rl_specification both open the buy
     * popup.
     */
    @OnClick({R.id.fl_video_player, R.id.iv_video_status, R.id.iv_collection, R.id.tv_shopping_cart, R.id.btn_buy, R.id.iv_back, R.id.iv_shopping_cart, R.id.iv_shopping_share, R.id.rl_specification, R.id.iv_customer_service, R.id.btn_refresh, R.id.rl_comment})
    void  click(View view){
        switch (view.getId()){
            case R.id.btn_buy:
                showSpecDialogForBuy();
                break;
            case R.id.iv_video_status:
                // Because && binds tighter than ||, this branch runs when the state is idle
                // regardless of videoUrl, or when it is ended and videoUrl is non-null. It shows
                // the status icon and hides the cover image.
                if (videoState == STATE_IDLE || videoState == STATE_ENDED && videoUrl != null) {
                    //第一次启动播放
                    videoState = STATE_PAUSED;
                    Message msg = new Message();
                    msg.what = 1;
                    ivVideoStatus.setVisibility(View.VISIBLE);
                    ivVideoStatus.setImageResource(R.mipmap.icon_play_pause);
                    // Message what 1 reaches CountdownHandler after 2000 ms and hides
                    // ivVideoStatus; each tap queues its own hide message.
                    countdownHandler.sendMessageDelayed(msg, 2000);
                    ivVideoImage.setVisibility(View.GONE);
                } else {
                    // After the first start, taps alternate: paused becomes playing with the play
                    // icon, and any other state becomes paused with the pause icon. Each tap again
                    // schedules the hide after two seconds.
                    if (videoState == STATE_PAUSED) {
                        videoState = STATE_PLAYING;
                        Message msg = new Message();
                        msg.what = 1;
                        ivVideoStatus.setVisibility(View.VISIBLE);
                        ivVideoStatus.setImageResource(R.mipmap.icon_play_video);
                        countdownHandler.sendMessageDelayed(msg, 2000);
                    } else {
                        videoState = STATE_PAUSED;
                        Message msg = new Message();
                        msg.what = 1;
                        ivVideoStatus.setVisibility(View.VISIBLE);
                        ivVideoStatus.setImageResource(R.mipmap.icon_play_pause);
                        countdownHandler.sendMessageDelayed(msg, 2000);
                    }
                }
                break;
            case R.id.fl_video_player:
                // Tapping the player frame shows the status icon again without scheduling a hide
                // message.
                ivVideoStatus.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_collection:
                // The icon and the local flag flip at once. The new flag, 0 or 1, is sent through
                // presenter.updateCollection with the product id, without waiting for a result. Like
                // the other detail-based cases, this needs productDetail to be loaded.
                if (productDetail.getData().getCollection() == 1) {//收藏
                    productDetail.getData().setCollection(0);
                    presenter.updateCollection(productDetail.getData().getProductId(), 0);
                    ivCollection.setImageResource(R.mipmap.icon_not_selected);
                } else {
                    productDetail.getData().setCollection(1);
                    presenter.updateCollection(productDetail.getData().getProductId(), 1);
                    ivCollection.setImageResource(R.mipmap.icon_collection);
                }
                break;
            case R.id.iv_customer_service:
                Intent phoneIntent = new Intent(getActivity(), CustomerServiceActivity.class);
                // The phone list is serialized to a JSON string with Gson and passed as the
                // "phoneList" extra.
                String phoneList = new Gson().toJson(productDetail.getData().getPhoneList());
                phoneIntent.putExtra("phoneList", phoneList);
                startActivity(phoneIntent);
                break;
            case R.id.iv_shopping_cart:
                Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shopping_cart:
                showSpecDialogForCart();
                break;
            case R.id.rl_comment:
                Intent commentIntent = new Intent(getActivity(), CommentListActivity.class);
                commentIntent.putExtra("productId", productDetail.getData().getProductId());
                startActivity(commentIntent);
                break;
            case R.id.rl_specification:
                showSpecDialogForBuy();
                break;
            case R.id.iv_shopping_share:
                // Both storage permissions must already be held for the share to run at once;
                // otherwise the request result returns through onPermissionsGranted with
                // REQUEST_PERMISSION.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    shareScreenWithWebView();
                } else {
                    EasyPermissions.requestPermissions(getActivity(), "需要读取存储权限", REQUEST_PERMISSION, perms);
                }
                break;
            case R.id.btn_refresh:
                ((ProductDetailActivity) getActivity()).reload();
                break;
        }

    }

    /**
     * This path, reached after a grant, captures the WebView, saves it and passes the single file
     * to ScreenshotUtils.shareImages. It does not open ShareImageActivity with the banner images.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_PERMISSION) {
            Bitmap bitmap = ScreenshotUtils.captureWebView(webView);
            String file = ImageSaver.saveBitmap(getActivity(), bitmap);
            ArrayList<File> files = new ArrayList<>();
            files.add(new File(file));
            ScreenshotUtils.shareImages(getActivity(), files);
        }
    }

    /**
     * A denial does nothing, so the share just does not happen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 分享截屏
     */
    private void shareScreenWithWebView() {
        // A null capture ends the share with no feedback.
        Bitmap bitmap = ScreenshotUtils.captureWebView(webView);
        if (bitmap == null) {
            return;
        }
        // Copies the "picture" cache folder to "pic"; each banner URL is then mapped to pic/<md5
        // of url>.jpg. Existence of those files is not checked before their paths are passed on.
        File src = new File(getActivity().getExternalCacheDir(), "picture");
        FileUtils.copyDirectory(src.getAbsolutePath(), getActivity().getExternalCacheDir().getAbsolutePath() + "/pic");
        String file = ImageSaver.saveBitmap(getActivity(), bitmap);
        List<String> imagePaths = new ArrayList<>();
        for (String url : imageUrls) {
            File out = new File(getActivity().getExternalCacheDir().getAbsolutePath(), "/pic");
            url = Md5Encoder.encode(url) + ".jpg";
            File imageFile = new File(out, url);
            imagePaths.add(imageFile.getAbsolutePath());
        }
        // The screenshot goes last. With two banner URLs, for example, the list holds three paths,
        // the screenshot is at index 2, and position 0 opens the first banner image.
        imagePaths.add(file);
        Intent intent = new Intent(getActivity(), ShareImageActivity.class);
        intent.putStringArrayListExtra("img_list", (ArrayList<String>) imagePaths);
        intent.putExtra("position", 0);
        // Request code 10 is also used for the comment picture viewer.
        startActivityForResult(intent, 10);
    }

    //显示购买dialog
    private void showSpecDialogForBuy() {
        // No popup opens until a detail has been loaded. The listener receives the chosen type's
        // index in the type list and the quantity.
        if (productDetail == null) {
            return;
        }
        SpecSelectPopup popup = new SpecSelectPopup(getActivity(), new SpecSelectListener() {
            @Override
            public void onSelected(int position, int num) {
                // Builds a single-item order entity that is marked as not coming from the shopping
                // cart.
                ConfirmOrderEntity entity = new ConfirmOrderEntity();
                List<ConfirmOrderEntity.Data> list = new ArrayList<>();
                entity.setData(list);
                ConfirmOrderEntity.Data data = new ConfirmOrderEntity.Data();
                data.setExpressFee(productDetail.getData().getTypeList().get(position).getExpressFee());
                // Reads index 0 of the image list, so the detail needs at least one image here.
                data.setFruitUrl(productDetail.getData().getImageList().get(0).getImageUrl());
                data.setNum(num);
                data.setTitle(productDetail.getData().getTitle());
                data.setIsPreOrder(productDetail.getData().getKind()==3);
                data.setPresellPrice(productDetail.getData().getTypeList().get(position).getPresellPrice());
                double sum = 0;
                // The kind picks the unit price: kinds 0, 1 and 2 use the type price, and kind 3
                // (presale) uses the presell price. Any other kind leaves sum at 0 and the price
                // unset. For example, price 2.5 and num 4 give a sum of 10.0, computed through
                // DecimalMath.multiplyFloatByInt.
                switch (productDetail.getData().getKind()) {
                    case 0:
                        sum = DecimalMath.multiplyFloatByInt(productDetail.getData().getTypeList().get(position).getPrice(), num);
                        data.setPrice(productDetail.getData().getTypeList().get(position).getPrice());
                        break;
                    case 1:
                    case 2:
                        data.setPrice(productDetail.getData().getTypeList().get(position).getPrice());
                        sum = DecimalMath.multiplyFloatByInt(productDetail.getData().getTypeList().get(position).getPrice(), num);
                        break;
                    case 3://预售
                        sum = DecimalMath.multiplyFloatByInt(productDetail.getData().getTypeList().get(position).getPresellPrice(),num);
                        data.setPrice(productDetail.getData().getTypeList().get(position).getPresellPrice());
                        break;
                }
                data.setTotalPrice(sum);
                // The type id is stored twice: as a string in standarId and as is in typeId.
                data.setStandarId("" + productDetail.getData().getTypeList().get(position).getTypeId());
                data.setSpecification(productDetail.getData().getTypeList().get(position).getType());
                data.setKind(productDetail.getData().getKind());
                data.setTypeId(productDetail.getData().getTypeList().get(position).getTypeId());
                data.setOriginalPrice(productDetail.getData().getOriginalPrice());
                list.add(data);
                // Entity-level sum and num repeat the single item's total and quantity.
                entity.setSum(sum);
                entity.setNum(num);
                entity.setShoppingCart(false);
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                intent.putExtra("ConfirmOrderEntity", entity);
                // Mirrors data.setIsPreOrder: only kind 3 marks the order as a preorder.
                intent.putExtra("isPreOrder",productDetail.getData().getKind()==3?true:false);
                startActivity(intent);
            }
        });
        // imageUrls must be non-empty, or get(0) throws IndexOutOfBoundsException.
        popup.setImage(imageUrls.get(0));
        // Scans every type and keeps the last index whose id equals selectedTypeId, or 0 if none
        // match. For example, a match at index 2 of three types preselects position 2. It relies
        // on selectedTypeId, which is set by showProductDetail.
        int selectPosition = 0;
        for (int i = 0; i < productDetail.getData().getTypeList().size(); i++) {
            if (selectedTypeId.equals(productDetail.getData().getTypeList().get(i).getTypeId())) {
                selectPosition = i;
            }
        }
        popup.setTypeList(productDetail.getData().getTypeList(), selectPosition);
        popup.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.activity_main, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //显示加入购物车dialog
    private void showSpecDialogForCart() {
        // The cart variant uses the same null guard, image and preselection as the buy popup. On
        // selection it calls presenter.addToCart and posts ChangeShoppingChartEvent right after
        // the call, without waiting for onCartUpdated or showError.
        if (productDetail == null) {
            return;
        }
        SpecSelectPopup popup = new SpecSelectPopup(getActivity(), new SpecSelectListener() {
            @Override
            public void onSelected(int position, int num) {
                ProductDetailResult.DataBean.TypeListBean typeListBean = productDetail.getData().getTypeList().get(position);
                presenter.addToCart(productDetail.getData().getProductId(), typeListBean.getTypeId(), num);
                EventBus.getDefault().post(new ChangeShoppingChartEvent());
            }
        });
        popup.setImage(imageUrls.get(0));
        int selectPosition = 0;
        for (int i = 0; i < productDetail.getData().getTypeList().size(); i++) {
            if (selectedTypeId.equals(productDetail.getData().getTypeList().get(i).getTypeId())) {
                selectPosition = i;
            }
        }
        popup.setTypeList(productDetail.getData().getTypeList(), selectPosition);
        popup.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.activity_main, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showNetError() {
        // Only shows the error view; its btn_refresh asks the host activity to reload, and a later
        // successful showProductDetail hides the view again.
        viewNetError.setVisibility(View.VISIBLE);
    }

    public void showProductDetail(ProductDetailResult productDetail) {
        // A null result is ignored and the current screen stays. Otherwise every section is
        // rebuilt, so repeated calls, such as after a refresh, replace the old content.
        if (productDetail == null) {
            return;
        }
        viewNetError.setVisibility(View.GONE);
        rlRoot.setVisibility(View.VISIBLE);
        this.productDetail = productDetail;
        // Cleared before refilling so a reload does not append duplicate banner URLs.
        imageUrls.clear();
        for (ProductDetailResult.DataBean.ImageListBean imageListBean : productDetail.getData().getImageList()) {
            imageUrls.add(imageListBean.getImageUrl());
        }
        // Autoplay, switched on in initData, is switched off here before the images are set and
        // the banner starts.
        banner.isAutoPlay(false);
        if (imageUrls != null) {
            banner.setImages(imageUrls);
        }
        banner.start();
        webView.getSettings().setUseWideViewPort(true);
        WebSettings settings = webView.getSettings();
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
// 是否使用 wide viewport meta tag
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        settings.setDisplayZoomControls(false); // 不显示默认的变焦控制器
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true); // 是否启用访问文件
        settings.setBuiltInZoomControls(false); // 隐藏放大缩小控件

        settings.setSupportZoom(false); // 是否支持放大缩小功能
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        // Default zoom by screen density: high, xhigh and TV use FAR, medium uses MEDIUM, low uses
        // CLOSE, and any other density, such as xxhigh, falls back to MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // Wraps the detail HTML in a page whose CSS gives images full width with auto height, 15px
        // top and side margins, and a 30px font. The HTML is inserted as received.
        String htmlData = "<html><header><style type=\"text/css\"> " +
                "img {width:100%;height:auto;}" +
                "body {margin-right:15px;margin-left:15px;margin-top:15px;" +
                "font-size:30px;}</style></header><body>" + productDetail.getData().getHtmlStr() + "</body></html>";
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Loaded as a string with a null base URL, so no page address is fetched; any images come
        // from URLs inside the HTML.
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        videoUrl = productDetail.getData().getVideoUrl();
        // An empty or null video URL hides the whole video frame; otherwise the frame is shown and
        // the player is set up.
        if (TextUtils.isEmpty(videoUrl)) {
            flVideoPlayer.setVisibility(View.GONE);
        } else {
            flVideoPlayer.setVisibility(View.VISIBLE);
            mJcVideoPlayerStandard.a(videoUrl, JCVideoPlayerStandard.d, "");
            mJcVideoPlayerStandard.r();
        }
        if (!TextUtils.isEmpty(productDetail.getData().getVideoStr())) {
            tvVideoStr.setText(productDetail.getData().getVideoStr());
        }
        // The cover image is loaded with Glide when a show URL exists; otherwise ivVideoImage is
        // hidden.
        if (!TextUtils.isEmpty(productDetail.getData().getVideoShowUrl())) {
            Glide.with(getActivity()).load(productDetail.getData().getVideoShowUrl()).into(mJcVideoPlayerStandard.aa);
        } else {
            ivVideoImage.setVisibility(View.GONE);
        }
        tvDesc.setText(productDetail.getData().getDescStr());
        tvTitle.setText(productDetail.getData().getTitle());
        // Each kind sets its own badge, price and button layout. 0 hides the badge and original
        // price. 1 shows a blue badge and the original price. 2 adds a yellow badge, the countdown
        // row and a line. 3 shows the deposit, release time and tail payment window and hides the
        // add-to-cart button. Other kinds leave these views as they are.
        switch (productDetail.getData().getKind()) {
            case 0://普通商品
                tvKind.setText("普通商品");
                tvKind.setVisibility(View.GONE);
                llOriginalPrice.setVisibility(View.GONE);
                btnBuy.setText("立刻购买");
                break;
            case 1://特价
                tvKind.setText("特价");
                tvKind.setBackgroundResource(R.drawable.shape_kind_blue_bg);
                tvKind.setVisibility(View.VISIBLE);
                llOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText("原价" + PriceFormat.formatFloat(productDetail.getData().getOriginalPrice()) + "元/" + productDetail.getData().getUnit());
                btnBuy.setText("立刻购买");
                break;
            case 2://活动
                tvKind.setText("活动价");
                tvKind.setBackgroundResource(R.drawable.shape_kind_yellow_bg);
                tvKind.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText("原价" + PriceFormat.formatFloat(productDetail.getData().getOriginalPrice()) + "元/" + productDetail.getData().getUnit());
                llOriginalPrice.setVisibility(View.VISIBLE);
                llCountdown.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                btnBuy.setText("立刻购买");
                break;
            case 3://支付定金
                btnBuy.setText("支付定金");
                tvKind.setText("预售");
                llTailTime.setVisibility(View.VISIBLE);
                tvKind.setVisibility(View.GONE);
                llOriginalPrice.setVisibility(View.GONE);
                llDeposit.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                tvShoppingCart.setVisibility(View.GONE);
                tvDeposit.setText("定金:" + PriceFormat.formatFloat(productDetail.getData().getDeposit()));
                // Formats in the device's default time zone.
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvPresaleTime.setText("上市时间:" + simple.format(new Date(productDetail.getData().getTime())));
                // The tail payment window ends payDeadDays whole days after the release time; 24L
                // keeps the product in long arithmetic. For example, 3 days add 259,200,000 ms.
                long endTime = productDetail.getData().getTime() + productDetail.getData().getPayDeadDays() * 24L * 60 * 60 * 1000;
                tvTailTime.setText(simple.format(new Date(productDetail.getData().getTime())) +
                        "至" + simple.format(new Date(endTime)));
                if (!TextUtils.isEmpty(productDetail.getData().getPresellStr())) {
                    tvPresellStr.setVisibility(View.VISIBLE);
                    tvPresellStr.setText("预售说明：" + productDetail.getData().getPresellStr());
                }
                break;
        }
        // A now price of exactly 0 falls back to the original price. For example, now 0 and
        // original 12.8 show 12.8.
        float nowPrice = productDetail.getData().getNowPrice() == 0 ? productDetail.getData().getOriginalPrice() : productDetail.getData().getNowPrice();
        tvNowPrice.setText(PriceFormat.formatFloat(nowPrice));
        List<ProductDetailResult.DataBean.TypeListBean> typeList = productDetail.getData().getTypeList();
        tvSpecification.setText(productDetail.getData().getType());
        // Stored for the spec popups, which preselect the type whose id matches.
        selectedTypeId = productDetail.getData().getTypeId();
        // With no types, shipping shows as free. Otherwise only the first type's fee is shown: 0
        // means free, and any other value is formatted with the yuan unit.
        if (typeList == null || typeList.size() == 0) {
            tvExpressFee.setText("快递:免运费");
        } else {
            if (typeList.get(0).getExpressFee() == 0) {
                tvExpressFee.setText("快递:免运费");
            } else {
                tvExpressFee.setText("快递:" + PriceFormat.formatFloat(typeList.get(0).getExpressFee()) + "元");
            }
        }
        if (productDetail.getData().getCollection() == 1) {//收藏
            ivCollection.setImageResource(R.mipmap.icon_collection);
        } else {
            ivCollection.setImageResource(R.mipmap.icon_not_selected);
        }
        tvSaleCount.setText("销量：" + productDetail.getData().getSaleCount());
        tvAddress.setText(productDetail.getData().getAddress());
        // The countdown is restarted for every kind. Removing pending what-0 messages first keeps
        // a reload from running two tick chains, and the first tick arrives after one second.
        activityEndTime = productDetail.getData().getActivityEndTime();
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        List<ProductDetailResult.DataBean.CommentListBean> commentList = productDetail.getData().getCommentList();
        if (commentList != null && commentList.size() > 0) {
            llCommentRoot.setVisibility(View.VISIBLE);
            tvCommentDesc.setText("商品评价(" + productDetail.getData().getTotalComment() + ")");
            // Loading the detail again replaces the comment rows instead of adding to them.
            llComment.removeAllViews();
            for (ProductDetailResult.DataBean.CommentListBean bean : commentList) {
                // Each comment inflates its own row, which is added before its fields are filled.
                ViewGroup commentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_comment, null, false);
                llComment.addView(commentView);
                TextView tvName = commentView.findViewById(R.id.tv_name);
                tvName.setText(bean.getName());
                TextView tvDate = commentView.findViewById(R.id.tv_date);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                tvDate.setText(format.format(new Date(bean.getTime())));
                TextView tvContent = commentView.findViewById(R.id.tv_content);
                if (!TextUtils.isEmpty(bean.getContent())) {
                    tvContent.setText(bean.getContent());
                }
                LinearLayout commentPicRoot = commentView.findViewById(R.id.ll_comment_pic_root);
                if (!TextUtils.isEmpty(bean.getImages())) {
                    // Image URLs are comma-separated. For example, "a.jpg,b.jpg" gives two
                    // thumbnails, and tapping the second opens the viewer at position 1.
                    String[] images = bean.getImages().split(",");
                    if (images != null && images.length > 0) {
                        final ArrayList<String> picList = new ArrayList<>();
                        for (int i = 0; i < images.length; i++) {
                            // A final copy of the loop index for the click listener.
                            final int index = i;
                            // picList is filled during the loop, but every listener holds this
                            // same list, so by the time of a tap it contains all of the comment's
                            // images.
                            picList.add(images[i]);
                            ViewGroup picView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_pic, null, false);
                            final ImageView iv = picView.findViewById(R.id.iv_comment);
                            commentPicRoot.addView(picView);
                            Glide.with(getActivity()).load(images[index]).into(iv);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), PlusImageActivity.class);
                                    intent.putStringArrayListExtra("img_list", picList);
                                    intent.putExtra("position", index);
                                    startActivityForResult(intent, 10);
                                }
                            });
                        }
                    }
                }
                TextView tvSpecification = commentView.findViewById(R.id.tv_specification);
                tvSpecification.setText("规格:" + bean.getType());
            }
        } else {
            llCommentRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView and stops the countdown by dropping pending what-0 messages before
        // the view goes away.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        countdownHandler.removeMessages(0);
        if (mJcVideoPlayerStandard != null) {
            mJcVideoPlayerStandard.K();
            mJcVideoPlayerStandard.M();
            mJcVideoPlayerStandard.s();
        }
        super.onDestroyView();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Below the top panel's height, the bar background and title fade in with alpha y /
        // height, and the first icon set is shown; at or beyond it, both are fully opaque with the
        // second icon set. For example, height 200 and y 50 give alpha 0.25. Multiplying by 1f
        // avoids integer division. A height of 0, before layout, always takes the second branch,
        // so nothing is divided by zero.
        int topPanelHeight = topPanel.getHeight();
        if (topPanelHeight > y) {
            viewTopBg.setAlpha(y * 1f / topPanelHeight);
            tvTopTitle.setAlpha(y * 1f / topPanelHeight);
            ivBack.setImageResource(R.mipmap.icon_back3);
            ivShoppingCart.setImageResource(R.mipmap.icon_shopping);
            ivShoppingShare.setImageResource(R.mipmap.icon_share);
        } else if (topPanelHeight <= y) {
            viewTopBg.setAlpha(1);
            tvTopTitle.setAlpha(1);
            ivBack.setImageResource(R.mipmap.icon_back4);
            ivShoppingCart.setImageResource(R.mipmap.icon_shopping2);
            ivShoppingShare.setImageResource(R.mipmap.icon_share2);
        }
    }

    @Override
    public void onCartUpdated() {
        // Called by the presenter when an add-to-cart succeeds.
        ToastUtil.show(getActivity(), "成功添加到购物车");
    }

    @Override
    public void showError(String s) {
        // The presenter's error text is appended to the failure message.
        ToastUtil.show(getActivity(), "添加到购物车失败," + s);
    }

    /**
     * Holds the fragment only through a WeakReference and drops any message once the fragment is
     * gone. The no-argument Handler constructor binds it to the looper of the thread that creates
     * it in initData.
     */
    static class CountdownHandler extends Handler {
        WeakReference<ProductDetailFragment> fragmentRef;

        public CountdownHandler(ProductDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductDetailFragment fragment = fragmentRef.get();
            if(fragment==null){
                return;
            }
            switch (msg.what) {
                case 0://计时
                    long currentTime = System.currentTimeMillis();
                    // Remaining whole seconds, truncated. At zero or below, the display shows
                    // 00:00:00 and no further tick is posted, so the chain stops; the day field is
                    // left as it was.
                    long dTime = fragment.activityEndTime - currentTime;
                    dTime = dTime / 1000;
                    if (dTime <= 0) {
                        fragment.countdownHandler.removeMessages(0);
                        fragment.tvCountdownHour.setText("00");
                        fragment.tvCountdownMin.setText("00");
                        fragment.tvCountdownSecond.setText("00");
                        return;
                    }
                    // h counts total hours and m the minutes within the hour. For example, 3725
                    // seconds give h 1, m 2 and s 5, shown as "01", "02" and "05".
                    int h = (int) (dTime / 3600);
                    int m = (int) ((dTime % 3600) / 60);
                    String hour = "";
                    if (h > 9) {
                        hour = h + "";
                    } else {
                        hour = "0" + h;
                    }
                    String min = "";
                    if (m > 9) {
                        min = m + "";
                    } else {
                        min = "0" + m;
                    }
                    // Because 86400 and 3600 are multiples of 60, this reduces to dTime % 60, the
                    // seconds within the minute.
                    int s = (int) ((dTime % 86400) % 3600 % 60);
                    String second = "";
                    if (s > 9) {
                        second = s + "";
                    } else {
                        second = "0" + s;
                    }
                    // Above 24 total hours the day field appears and hours wrap within the day.
                    // For example, dTime 90061 gives h 25, so day 1, hourOfDay 1, min 01, sec 01.
                    // When h is exactly 24, this branch is skipped and the hours show as 24 with
                    // no day field.
                    if (h > 24) {
                        long day = dTime / (24 * 3600);
                        // Removing pending ticks before re-posting at the end keeps exactly one
                        // tick in the queue.
                        fragment.countdownHandler.removeMessages(0);
                        String hourOfDayText = "";
                        fragment.tvCountdownDay.setVisibility(View.VISIBLE);
                        fragment.tvCountdownDayDesc.setVisibility(View.VISIBLE);
                        fragment.tvCountdownDay.setText("" + day);
                        int hourOfDay = (int) ((dTime % 86400) / 3600);
                        if (hourOfDay > 9) {
                            hourOfDayText = hourOfDay + "";
                        } else {
                            hourOfDayText = "0" + hourOfDay;
                        }
                        fragment.tvCountdownHour.setText(hourOfDayText);
                        fragment.tvCountdownMin.setText(min);
                        fragment.tvCountdownSecond.setText(second);
                    } else {
                        fragment.countdownHandler.removeMessages(0);
                        // Down to 24 hours or fewer, the day field shown earlier goes away.
                        fragment.tvCountdownDay.setVisibility(View.GONE);
                        fragment.tvCountdownDayDesc.setVisibility(View.GONE);
                        fragment.tvCountdownHour.setText(hour);
                        fragment.tvCountdownMin.setText(min);
                        fragment.tvCountdownSecond.setText(second);

                    }
                    // Schedules the next tick in one second. Each tick recomputes from the clock,
                    // so delays in delivery do not add up in the shown time.
                    fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // Hides the video status icon two seconds after a tap on it.
                    fragment.ivVideoStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
