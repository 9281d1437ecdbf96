/*
 * Adds no behaviour of its own: both constructor arguments go straight to the support class, which
 * draws and spaces every divider.
 */
package com.talratra.fruit.util;

import android.content.Context;

/**
 * The support library's divider under the name the screens import: a thin line from the theme's
 * android:listDivider between rows, for orientation 0 (horizontal) or 1 (vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
