/*
 * Wraps a draw video ad response so that showing it installs a listener wrapper. The wrapper
 * reports dismiss, click, display and show-error events to an IAdShowController before forwarding
 * each one to the caller's listener. Vendor unit, wrapped response and controller are fixed at
 * construction and shared with each listener built by show. destroy goes straight to the wrapped
 * response.
 */
package com.qb.adsdk.internal;

import android.view.ViewGroup;

import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;

public class AdDrawVideoResponseWrapper extends BaseAdResponseWrapper implements AdDrawVideoResponse {

    /**
     * Held with its draw video type for show and destroy, while the base class keeps the same
     * object as a general response.
     */
    private AdDrawVideoResponse adDrawVideoResponse;

    public AdDrawVideoResponseWrapper(AdDrawVideoResponse adDrawVideoResponse, AdInfo vendorUnit, IAdShowController adController) {
        super(vendorUnit, adController, adDrawVideoResponse);
        this.adDrawVideoResponse = adDrawVideoResponse;
    }

    @Override
    public void show(ViewGroup viewGroup, final AdDrawVideoResponse.AdDrawVideoInteractionListener listener) {
        // A fresh wrapper is made for every show, so a null app listener still lets the controller
        // receive reports.
        adDrawVideoResponse.show(viewGroup, new AdDrawVideoInteractionListener(listener, vendorUnit, adDrawVideoResponse, adController));
    }

    @Override
    public void destroy() {
        adDrawVideoResponse.destroy();
    }

    /**
     * Every callback checks the controller and the app listener for null independently, and it
     * always calls the controller first.
     */
    public static class AdDrawVideoInteractionListener extends BaseAdResponseWrapperListener implements AdDrawVideoResponse.AdDrawVideoInteractionListener {

        public AdDrawVideoResponse.AdDrawVideoInteractionListener listener;

        public AdDrawVideoInteractionListener(AdDrawVideoResponse.AdDrawVideoInteractionListener listener, AdInfo vendorUnit, AdResponse adResponse, IAdShowController adController) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
        }

        @Override
        public void onAdDismiss() {
            if (adController != null) {
                adController.adClose(vendorUnit, mAdResponse);
            }
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdClick() {
            if (adController != null) {
                adController.adClick(vendorUnit, mAdResponse);
            }
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdShow() {
            if (adController != null) {
                adController.adShown(vendorUnit, mAdResponse);
            }
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            // Show errors reach the controller with the vendor unit, code and message only; the
            // response is not passed.
            if (adController != null) {
                adController.adShowError(vendorUnit, code, message);
            }
            if (listener != null) {
                listener.onAdShowError(code, message);
            }
        }
    }
}
