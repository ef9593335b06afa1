/*
 * Makes an interstitial ad response report its events to an IAdShowController while it still
 * serves the caller's listener. Destroy and both show overloads go straight to the wrapped
 * response. Each show first builds a new listener wrapper that holds the ad's AdInfo, the response
 * and the controller, all inherited from BaseAdResponseWrapper. That wrapper is what the
 * underlying ad calls back, so every click, dismiss, show or show error reaches the controller
 * first and the caller second. A null controller or null caller listener is skipped on each event.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;

public class AdInterstitialResponseWrapper extends BaseAdResponseWrapper implements AdInterstitialResponse {
    /**
     * The wrapped interstitial that does the real loading, showing and destroying; every public
     * call ends up on it.
     */
    private AdInterstitialResponse adInterstitialResponse;
    private QBBaseAd qbBaseAd;
    public AdInterstitialResponseWrapper(AdInterstitialResponse adInterstitialResponse, AdInfo vendorUnit, IAdShowController adController) {
        super(vendorUnit, adController, adInterstitialResponse);
        this.adInterstitialResponse = adInterstitialResponse;
    }

    @Override
    public void destroy() {
        adInterstitialResponse.destroy();
    }

    @Override
    public void show(Activity activity, AdInterstitialInteractionListener listener) {
        // The wrapper is made at show time, so two shows get two independent wrappers that share
        // the same controller and AdInfo.
        adInterstitialResponse.show(activity, new AdInterstitialInteractionListenerWrapper(listener, vendorUnit, adInterstitialResponse, adController, qbBaseAd));
    }

    @Override
    public void show(Activity activity, String scene, AdInterstitialInteractionListener listener) {
        adInterstitialResponse.show(activity, scene, new AdInterstitialInteractionListenerWrapper(listener, vendorUnit, adInterstitialResponse, adController, qbBaseAd));
    }


    /**
     * Sits between the underlying ad and the caller's listener, holding the caller's listener and
     * qbBaseAd as public fields.
     */
    public static class AdInterstitialInteractionListenerWrapper extends BaseAdResponseWrapperListener implements AdInterstitialInteractionListener {
        public AdInterstitialInteractionListener listener;
        public QBBaseAd qbBaseAd;
        public AdInterstitialInteractionListenerWrapper(AdInterstitialInteractionListener listener, AdInfo vendorUnit, AdResponse adResponse, IAdShowController adController, QBBaseAd qbBaseAd) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
            this.qbBaseAd = qbBaseAd;
        }

        @Override
        public void onAdClick() {
            // The controller is told before the app listener, so its record already exists even if
            // the app listener throws.
            if (adController != null) adController.adClick(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdClick();

        }


        @Override
        public void onAdDismiss() {
            if (adController != null) adController.adClose(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdDismiss();
            // qbBaseAd is only touched after the dismissal has reached both the controller and the
            // listener.
            if (null != qbBaseAd) qbBaseAd.isReady();
        }

        @Override
        public void onAdShow() {
            if (adController != null) adController.adShown(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdShow();
        }

        @Override
        public void onAdShowError(int code, String msg) {
            // A show error reaches the controller with the code and message but without the
            // response.
            if (adController != null) adController.adShowError(vendorUnit, code, msg);
            if (null != listener) listener.onAdShowError(code, msg);
        }
    }
}
