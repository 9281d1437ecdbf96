/*
 * Shows a page served from ApiConfig's base URL in a WebView, with JavaScript on, local file
 * access off and pinch zoom without on-screen controls. The default zoom is picked from the screen
 * density before the page is loaded, and the back icon just finishes the activity.
 */
package com.talratra.fruit.login.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;

import unnamed.ApiConfig;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    public void initData() {
        tvTitle.setText("用户协议");
        ivLeft.setImageResource(R.mipmap.icon_back);
        WebSettings set = wvContent.getSettings();
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setDisplayZoomControls(false);
        set.setJavaScriptEnabled(true);//允许加载javascript
        set.setAllowFileAccess(false);
        set.setBuiltInZoomControls(true);
        set.setSupportZoom(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        // Example: a 480 dpi screen matches none of these constants and falls to the final branch,
        // getting MEDIUM zoom.
        if (density == DisplayMetrics.DENSITY_HIGH) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Both overrides defer to the default, which returns false, so links open inside this
        // WebView instead of being handed to another app.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The page path is appended directly to ApiConfig.getBaseUrl() with no separator added.
        wvContent.loadUrl(ApiConfig.getBaseUrl() + "app/mzsm.html");

    }

    @OnClick(R.id.iv_left)
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_detail;
    }
}
