/*
 * The app's first-install date as yyyy-MM-dd (sent as userCreateTime); "" when unknown.
 */
package com.qb.adsdk.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getFirstInstallDate(Context context) {
        try {
            long t = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Locale.US keeps the digits and separators ASCII on any device locale, and the date
            // uses the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(t));
        } catch (Exception e) {
            // Any lookup failure gives "", so fillHttpHeader still sets userCreateTime instead of
            // throwing.
            return "";
        }
    }
}
