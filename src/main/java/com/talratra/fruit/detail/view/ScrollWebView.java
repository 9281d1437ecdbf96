/*
 * A WebView whose settings are fixed when it is built and whose height grows to fit its page
 * content. The one- and two-argument constructors chain to the three-argument one, so initSettings
 * runs for every instance. onMeasure then lifts the height limit, so the page is measured at its
 * full content height inside a scrolling parent.
 */
package com.talratra.fruit.detail.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        this(context, null);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        // 设置WebView支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setPluginState(WebSettings.PluginState.ON);
        // 设置WebView支持DOM storage
        settings.setDomStorageEnabled(true);
        // 设置字体编码
        settings.setDefaultTextEncodingName("UTF-8");
        // Pages loaded from file URLs are not allowed to read other files or content from other
        // origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // 允许HTTPS页面加载HTTP图片等媒体资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 高度会自适应
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting Integer.MAX_VALUE right by two keeps the size within the bits a MeasureSpec can
        // hold, since its top two bits carry the mode. AT_MOST lets the WebView take its content
        // height up to that bound.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
