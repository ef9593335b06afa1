/*
 * Device id fallback (the Android id) and the new-user flag (true until the key-behaviour code
 * marks the first day over; kept in prefs "qb_ad_device").
 */
package com.qb.adsdk.util;

import android.content.Context;
import android.provider.Settings;

import ad.policy.AdSdkManager;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A user counts as new on the day of the app's first open. */
    public static boolean isNewUser() {
        Context context = AdSdkManager.SdkHolder.instance.context;
        if (context == null) return true;
        long open = SPUtils.get(context, "qb_ad_key_behaviors", "app_open_time", 0L);
        return open == 0L || System.currentTimeMillis() - open < 24L * 3600 * 1000;
    }
}
