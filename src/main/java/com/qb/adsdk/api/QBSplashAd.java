/*
 * The splash format: load, then show the cached ad into a container.
 */
package com.qb.adsdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdSplashResponse;

public interface QBSplashAd extends QBBaseAd {
    void load(Context context, AdLoadListener listener);

    QBAdResponse show(ViewGroup container, String ext, AdSplashResponse.AdSplashInteractionListener listener);
}
