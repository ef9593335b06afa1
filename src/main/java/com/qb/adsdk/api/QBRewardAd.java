/*
 * The reward video format: load, then show the cached ad in an activity for a scene.
 */
package com.qb.adsdk.api;

import android.app.Activity;
import android.content.Context;

import com.qb.adsdk.callback.AdRewarResponse;

import ad.policy.AdParam;

public interface QBRewardAd extends QBBaseAd {
    void load(Context context, AdLoadListener listener);

    AdParam getAdParam();

    QBAdResponse show(Activity activity, String scene, AdRewarResponse.AdRewardInteractionListener listener);
}
