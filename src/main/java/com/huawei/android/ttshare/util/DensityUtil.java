/*
 * All three methods give the same result. Adding 0.5 before truncating rounds non-negative values
 * to nearest, so 3 dip at density 1.5 is 4.5, which becomes 5.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen's density.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }
}
