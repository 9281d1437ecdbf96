/*
 * A Robolectric shadow that gives WebView pages a size. Content is a fixed 800 px tall at scale 1.
 * A measure keeps the width it is given and takes either the exact height or 800. setFrame passes
 * the frame on to the real view so its bounds are set. Views drawn or captured in tests therefore
 * have a non-zero size. Robolectric applies it only where a test configuration lists it as a
 * shadow.
 */
package com.talratra.fruit.detail;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the page rendering Robolectric lacks: a loaded page is 800 px tall at scale 1, and
 * the view takes the size its layout gives it, so a screenshot of it has a size.
 */
@Implements(WebView.class)
public class RenderedWebView extends ShadowWebView {
    @RealObject
    WebView web;

    @Implementation
    protected int getContentHeight() {
        return 800;
    }

    @Implementation
    protected float getScale() {
        return 1f;
    }

    @Implementation
    protected void onMeasure(int width, int height) {
        // An EXACTLY spec of 600 gives 600; an AT_MOST or UNSPECIFIED spec gives 800 whatever size
        // it carries.
        int h = View.MeasureSpec.getMode(height) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(height) : 800;
        // setMeasuredDimension is protected and final on View, so it is called on the real object
        // by reflection.
        ReflectionHelpers.callInstanceMethod(View.class, web, "setMeasuredDimension",
                ClassParameter.from(int.class, View.MeasureSpec.getSize(width)), ClassParameter.from(int.class, h));
    }

    /** The engine takes the frame the layout gives the view. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // The hidden WebView$PrivateAccess class is loaded by name and wrapped around the real
        // view. Its super_setFrame runs View's own setFrame, whose boolean result says whether the
        // frame changed.
        Object engine = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(WebView.class.getClassLoader(), "android.webkit.WebView$PrivateAccess"),
                ClassParameter.from(WebView.class, web));
        return ReflectionHelpers.callInstanceMethod(engine, "super_setFrame", ClassParameter.from(int.class, left),
                ClassParameter.from(int.class, top), ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
    }
}
