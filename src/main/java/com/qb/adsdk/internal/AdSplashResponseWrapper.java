/*
 * Wraps a splash response and delegates show to it, swapping in a proxy listener. The proxy
 * reports show, click, dismiss and error to the show controller before passing each one to the
 * caller's splash listener.
 */
package com.qb.adsdk.internal;

import android.view.ViewGroup;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;

import ad.policy.AdInfo;

public class AdSplashResponseWrapper extends BaseAdResponseWrapper implements AdSplashResponse {

    /**
     * The delegate, also given to super so the AdResponse getters read from it.
     */
    private AdSplashResponse adSplashResponse;

    public AdSplashResponseWrapper(AdSplashResponse response, AdInfo adInfo, IAdShowController adController) {
        super(adInfo, adController, response);
        this.adSplashResponse = response;
    }

    @Override
    public void show(ViewGroup viewGroup, AdSplashInteractionListener listener) {
        // The void overload returns nothing, so callers cannot tell from this call whether the ad
        // was shown.
        adSplashResponse.show(viewGroup, new AdSplashInteractionListenerWrapper(
                listener,
                vendorUnit,
                adSplashResponse,
                adController
        ));
    }

    @Override
    public boolean show(ViewGroup viewGroup, String posId, AdSplashInteractionListener listener) {
        // Returns the wrapped response's own result unchanged, so success is decided entirely by
        // the delegate.
        return adSplashResponse.show(viewGroup, posId, new AdSplashInteractionListenerWrapper(
                listener,
                vendorUnit,
                adSplashResponse,
                adController
        ));
    }

    /**
     * Proxy between the splash ad and the caller. Every handler calls adController first, then the
     * caller's listener, and skips either if it is null. mAdResponse holds the wrapped splash
     * response, not this wrapper.
     */
    public static class AdSplashInteractionListenerWrapper extends BaseAdResponseWrapperListener implements AdSplashInteractionListener {

        public AdSplashInteractionListener listener;

        public AdSplashInteractionListenerWrapper(AdSplashInteractionListener listener,
                                                  AdInfo vendorUnit,
                                                  AdResponse adResponse,
                                                  IAdShowController adController) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
        }

        @Override
        public void onAdClick() {
            if (null != adController) {
                adController.adClick(vendorUnit, mAdResponse);
            }
            if (null != listener) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            if (null != adController) {
                adController.adClose(vendorUnit, mAdResponse);
            }
            if (null != listener) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            if (null != adController) {
                adController.adShown(vendorUnit, mAdResponse);
            }
            if (null != listener) {
                listener.onAdShow();
            }
        }

        /**
         * Errors pass through with the code and message unchanged. The controller receives
         * vendorUnit but no response object.
         */
        @Override
        public void onAdShowError(int code, String msg) {
            if (null != adController) {
                adController.adShowError(vendorUnit, code, msg);
            }
            if (null != listener) {
                listener.onAdShowError(code, msg);
            }
        }
    }

}
