package com.selvivia.activity;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Speed depends only on screen density. At 160 dpi each pixel takes about 21.9 ms.
 */
public final class SlowSmoothScroller extends LinearSmoothScroller {
    public SlowSmoothScroller(final Context context) {
        super(context);
    }
    // Milliseconds per pixel; a larger value gives a slower scroll
    @Override
    public final float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        return 3500f / displayMetrics.densityDpi;
    }

}
