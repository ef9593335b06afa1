/*
 * Network state for event reports: calc(ctx) reads the active network into sNetworkType
 * ("wifi", "mobile", "none", "unknown") and sLevel (1 connected, 0 not); ReportManager copies
 * both into every report.
 */
package com.qb.adsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetUtils {
    public static String sNetworkType = "unknown";
    public static int sLevel = 0;

    private NetUtils() {
    }

    public static void calc(Context context) {
        if (context == null) return;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                sNetworkType = "none";
                sLevel = 0;
            } else {
                sNetworkType = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
                sLevel = 1;
            }
        } catch (SecurityException e) {
            sNetworkType = "unknown";
        }
    }
}
