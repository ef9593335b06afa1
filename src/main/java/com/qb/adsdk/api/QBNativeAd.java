/*
 * The native express format: load, then show the cached ad (or the index-th of a list load) into
 * a container.
 */
package com.qb.adsdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdNativeExpressResponse;

public interface QBNativeAd extends QBBaseAd {
    void load(Context context, AdLoadListener listener);

    QBAdResponse show(ViewGroup container, String scene, AdNativeExpressResponse.AdNativeExpressInteractionListener listener);

    QBAdResponse show(ViewGroup container, String scene, int index, AdNativeExpressResponse.AdNativeExpressInteractionListener listener);
}
