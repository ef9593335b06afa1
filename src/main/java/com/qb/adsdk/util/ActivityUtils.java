/*
 * Whether an activity can still show an ad (not null, not finishing, not destroyed).
 */
package com.qb.adsdk.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
