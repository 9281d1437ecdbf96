/*
 * Opens the URL from the url extra in a WebView with JavaScript, zoom and wide-viewport settings,
 * and keeps the title bar in step with the page. The default zoom is chosen from the screen
 * density. A WebViewClient copies view.getTitle() into tvTitle on navigation and again when each
 * page finishes.
 */
package com.talratra.fruit.detail.activity;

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

public class H5DetailActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    public void initData() {
        ivLeft.setImageResource(R.mipmap.icon_back);
        String url = getIntent().getStringExtra("url");
        final WebSettings webSettings = wvContent.getSettings();
        // Lets the page's scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持viewport宽度设置
        webSettings.setUseWideViewPort(true);

        //缩放内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom stays on through setBuiltInZoomControls and setSupportZoom, while the
        // on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        //这个属性是让网页支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        //获取显示屏参数
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //根据屏幕密度设置默认缩放
        int densityDpi = metrics.densityDpi;
        // High, extra-high and TV densities use FAR, medium uses MEDIUM and low uses CLOSE. Any
        // other value, such as 480 dpi, falls back to MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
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

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // At this point the new page has not loaded yet, so the title set here is still
                // the current page's. onPageFinished sets the new page's title.
                tvTitle.setText(view.getTitle());
                // Returning the superclass result leaves the WebView to load the link itself
                // instead of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                tvTitle.setText(view.getTitle());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                tvTitle.setText(view.getTitle());
                super.onPageFinished(view, url);

            }

        });

        //NARROW_COLUMNS使列宽尽量不超过屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The settings and the client are set before loadUrl, so the first page already uses them.
        wvContent.loadUrl(url);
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
