/*
 * Shows a tracking page from the intent's url in a WebView, keeping it invisible until the first
 * load finishes and revealing it 500 ms later. On every progress update a script is injected that
 * hides or moves page elements by id and class. The WebViewClient overrides delegate to the
 * defaults, except onPageFinished, which counts loads and whitens the background. The error view
 * is shown if no network is found at start. The refresh button hides it when the network is back
 * and reloads the same url.
 */
package com.talratra.fruit.order.acitivity;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;

import unnamed.NetworkUtils;

public class ExpressInquiryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.view_net_error)
    View viewNetError;

    /**
     * Kept for the refresh button, which reloads this same address.
     */
    private String url;
    /**
     * Counts finished loads so the reveal is scheduled only once; it is never reset, so refreshes
     * do not schedule it again.
     */
    private int loadCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_detail;
    }

    @Override
    public void initData() {
        tvTitle.setText("快递跟踪");
        ivLeft.setImageResource(R.mipmap.icon_back);
        url = getIntent().getStringExtra("url");
        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        //设置网页页面支持Javascript脚本语言
        webSettings.setJavaScriptEnabled(true);
        //设置允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // 获取屏幕2D像素密度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // Default zoom by screen density: HIGH, XHIGH and TV use FAR, LOW uses CLOSE, and MEDIUM
        // or any other value uses MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) { // 设置网页默认缩放密度
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // Invisible rather than gone, so the WebView keeps its place in the layout while the first
        // page loads.
        wvContent.setVisibility(View.INVISIBLE);

        wvContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Re-run on every progress tick so that elements added later are caught; the
                // statements run in order, and a missing element throws and skips the rest for
                // that tick.
                view.loadUrl("javascript:(function() {" +
                        "document.getElementById(\"saveBtn\").style.display=\"none\";" +
                        "document.getElementsByClassName(\"smart-header\")[2].style.display=\"none\";" +
                        "document.getElementById(\"result\").style.position = \"relative\";" +
                        "document.getElementById(\"result\").style.top = \"-60px\";" +
                        "document.getElementById(\"google_ads_frame1\").style.display=\"none\";" +
                        "document.getElementsByClassName(\"ns-rsui9-l-bannerSmall ns-rsui9-v-0\")[0].style.display=\"none\";" +
                        "document.getElementById(\"bannerSmall\").style.display=\"none\";" +
                        "document.querySelector('.adContent').style.display=\"none\";" +
                        "document.getElementById(\"saveBtn\").style.display = \"none\";" +
                        "document.getElementById(\"aswift_0_expand\").style.display = \"none\";" +
                        "})()");
                super.onProgressChanged(view, newProgress);
            }
        });

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs on the main thread, so this Handler posts the reveal back
                // there.
                Handler handler = new Handler();
                loadCount++;
                // 仅首次加载完成后延迟显示
                if(loadCount==1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wvContent.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
                // Applied after every finished load, not just the first.
                view.setBackgroundColor(Color.WHITE);
            }
        });

        // Set before loadUrl so the first load already uses it.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wvContent.loadUrl(url);

        // Checked after the load is started: a missing network only shows the error view and does
        // not stop the attempt.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            viewNetError.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(value = {R.id.iv_left, R.id.btn_refresh})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_refresh:
                // The reload runs either way; the error view is hidden only when a network is
                // found.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    viewNetError.setVisibility(View.GONE);
                }
                wvContent.loadUrl(url);
                break;
        }
    }
}
