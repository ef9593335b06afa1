/*
 * The interstitial format: load, then show the cached ad over an activity for a scene.
 */
package com.qb.adsdk.api;

import android.app.Activity;
import android.content.Context;

import com.qb.adsdk.callback.AdInterstitialResponse;

public interface QBInterstitialAd extends QBBaseAd {
    void load(Context context, AdLoadListener listener);

    QBAdResponse show(Activity activity, String scene, AdInterstitialResponse.AdInterstitialInteractionListener listener);
}
