/*
 * Adds controller reporting to a native express ad response that the caller places into a
 * ViewGroup. Every show overload goes to the wrapped response with a new interaction listener
 * wrapper, made at show time from the ad's AdInfo, the response and the controller. That wrapper
 * tells the controller about clicks, dismissals, shows and show errors before it passes each event
 * to the caller's listener. A null controller or null listener is skipped for each event.
 */
package com.qb.adsdk.internal;

import android.view.ViewGroup;

import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;

public class AdNativeExpressResponseWrapper extends BaseAdResponseWrapper implements AdNativeExpressResponse {
    private AdNativeExpressResponse adNativeExpressResponse;
    private QBBaseAd qbBaseAd;
    public AdNativeExpressResponseWrapper(AdNativeExpressResponse adNativeExpressResponse, AdInfo adInfo, IAdShowController adController) {
        super(adInfo, adController, adNativeExpressResponse);
        this.adNativeExpressResponse = adNativeExpressResponse;
    }

    @Override
    public void destroy() {
        adNativeExpressResponse.destroy();
    }

    @Override
    public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
        // All three overloads differ only in the container, scene and index arguments they
        // forward; reporting is identical.
        adNativeExpressResponse.show(container, new AdNativeExpressInteractionListenerWrapper(listener, vendorUnit, adNativeExpressResponse, adController, qbBaseAd));
    }

    @Override
    public void show(ViewGroup container, String sceneId, AdNativeExpressInteractionListener listener) {
        adNativeExpressResponse.show(container, sceneId, new AdNativeExpressInteractionListenerWrapper(listener, vendorUnit, adNativeExpressResponse, adController, qbBaseAd));
    }

    @Override
    public void show(ViewGroup container, String sceneId, int index, AdNativeExpressInteractionListener listener) {
        // The index goes to the wrapped response untouched; nothing here checks its range.
        adNativeExpressResponse.show(container, sceneId, index, new AdNativeExpressInteractionListenerWrapper(listener, vendorUnit, adNativeExpressResponse, adController, qbBaseAd));
    }

    /**
     * Unlike the interstitial wrapper, this one touches qbBaseAd after a show or a show error
     * rather than after a dismissal.
     */
    public static class AdNativeExpressInteractionListenerWrapper extends BaseAdResponseWrapperListener implements AdNativeExpressInteractionListener {
        private QBBaseAd qbBaseAd;
        public AdNativeExpressInteractionListener listener;
        public AdNativeExpressInteractionListenerWrapper(AdNativeExpressInteractionListener listener, AdInfo vendorUnit, AdResponse adResponse, IAdShowController adController, QBBaseAd qbBaseAd) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
            this.qbBaseAd = qbBaseAd;
        }

        @Override
        public void onAdClick() {
            if (adController != null) adController.adClick(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdClick();
        }


        @Override
        public void onAdDismiss(AdNativeExpressResponse response) {
            // The controller logs the close against the stored response, while the listener
            // receives whatever response the underlying ad passed in.
            if (adController != null) adController.adClose(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdDismiss(response);
        }

        @Override
        public void onAdShow() {
            if (adController != null) adController.adShown(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdShow();
            // Runs only after the controller and listener have both seen the show.
            if (null != qbBaseAd) qbBaseAd.isReady();
        }

        @Override
        public void onAdShowError(int code, String msg) {
            if (adController != null) adController.adShowError(vendorUnit, code, msg);
            if (null != listener) listener.onAdShowError(code, msg);
            // As with a show, a failed show also reaches qbBaseAd last.
            if (null != qbBaseAd) qbBaseAd.isReady();
        }
    }
}
