/*
 * The app's own PackageInfo, or null when the package manager can't give it.
 */
package com.qb.adsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class ApplicationUtils {
    private ApplicationUtils() {
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
