/*
 * Stand-in for Pangle's TTNativeAd: the base of self-rendered ads, holding the interaction
 * callback interface.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
