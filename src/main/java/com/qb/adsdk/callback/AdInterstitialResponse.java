/*
 * A loaded interstitial: shown over an activity; the listener hears show, click, dismiss, errors.
 */
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdInterstitialResponse extends AdResponse {

    void destroy();

    void show(Activity activity, AdInterstitialInteractionListener listener);

    void show(Activity activity, String scene, AdInterstitialInteractionListener listener);

    interface AdInterstitialInteractionListener extends AdInteractionListener {
        void onAdDismiss();
    }
}
