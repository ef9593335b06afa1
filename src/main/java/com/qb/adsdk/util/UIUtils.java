/*
 * The screen height in px and px to dp conversion.
 */
package com.qb.adsdk.util;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
