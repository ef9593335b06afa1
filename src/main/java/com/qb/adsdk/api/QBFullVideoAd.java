/*
 * The full-screen video format as SDKManager names it (no implementation in the app).
 */
package com.qb.adsdk.api;

import android.content.Context;

public interface QBFullVideoAd extends QBBaseAd {
    void load(Context context, AdLoadListener listener);
}
