/*
 * Stand-in for Tencent GDT (Youlianghui) ad SDK's GDTAdSdk: init records the app id; main() is the
 * main-looper handler every GDT stand-in answers on, price() the eCPM the stand-in gives a unit.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }

    public static Handler main() {
        return MAIN;
    }

    /** A unit's eCPM in cents: 100..999, fixed per position id. */
    public static int price(String posId) {
        return 100 + Math.abs(posId.hashCode() % 900);
    }
}
