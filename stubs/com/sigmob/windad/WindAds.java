/*
 * Stand-in for Sigmob's ad SDK entry (WindAds): init records the app id. Also holds the
 * main-looper handler the Sigmob stand-ins answer on and the eCPM they give a placement.
 */
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;

    public static void init(Context context, String appId) {
        WindAds.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }

    /** A placement's eCPM in cents as Sigmob gives it (a string): 100..999, fixed per placement. */
    public static String price(String placementId) {
        return String.valueOf(100 + Math.abs(placementId.hashCode() % 900));
    }

    /** Empty placement ids, and any load before init, find no ad. */
    public static WindAdError loadError(String placementId) {
        if (!isInitialized()) return new WindAdError(600100, "sdk not initialized");
        if (placementId == null || placementId.isEmpty()) return new WindAdError(500422, "no ad");
        return null;
    }
}
