/*
 * Stand-in for Kuaishou's ad SDK entry (KsAdSDK). Until init() has been given an app id there is
 * no load manager (getLoadManager answers null, as the adapters expect). Also holds the
 * main-looper handler the Kuaishou stand-ins answer on and the eCPM they give a position.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static KsLoadManager loadManager;

    public static void init(Context context, String appId) {
        loadManager = appId == null || appId.isEmpty() ? null : new KsLoadManager(context);
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** A position's eCPM in cents: 100..999, fixed per position id. */
    static int price(long posId) {
        return 100 + (int) (Math.abs(posId) % 900);
    }
}
