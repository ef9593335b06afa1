/*
 * Wraps a full-screen video ad response so that both show overloads install a listener wrapper
 * that reports dismiss, click, display and show-error events to an IAdShowController before the
 * caller's listener receives them. Video-complete and skip events are only passed on to the
 * caller. Vendor unit, wrapped response and controller are fixed at construction and shared with
 * every listener created by show. Each overload returns whatever the wrapped response's show
 * returns.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;

public class AdFullVideoResponseWrapper extends BaseAdResponseWrapper implements AdFullVideoResponse {

    private AdFullVideoResponse adFullVideoResponse;
    private QBBaseAd qbBaseAd;

    public AdFullVideoResponseWrapper(AdFullVideoResponse adFullVideoResponse, AdInfo vendorUnit, IAdShowController adController) {
        super(vendorUnit, adController, adFullVideoResponse);
        this.adFullVideoResponse = adFullVideoResponse;
    }

    @Override
    public boolean show(Activity activity, final AdFullVideoResponse.AdFullVideoInteractionListener listener) {
        // The result of the wrapped show is passed back unchanged, and a new listener wrapper is
        // built on each call.
        return adFullVideoResponse.show(activity, new AdFullVideoInteractionListener(listener, vendorUnit, adFullVideoResponse, adController, qbBaseAd));

    }

    @Override
    public boolean show(Activity activity, String userId, final AdFullVideoResponse.AdFullVideoInteractionListener listener) {
        // userId is forwarded as given; only the listener is replaced by the wrapper.
        return adFullVideoResponse.show(activity, userId, new AdFullVideoInteractionListener(listener, vendorUnit, adFullVideoResponse, adController, qbBaseAd));
    }

    public static class AdFullVideoInteractionListener extends BaseAdResponseWrapperListener implements AdFullVideoResponse.AdFullVideoInteractionListener {

        public AdFullVideoResponse.AdFullVideoInteractionListener listener;

        public QBBaseAd qbBaseAd;

        public AdFullVideoInteractionListener(AdFullVideoResponse.AdFullVideoInteractionListener listener, AdInfo vendorUnit, AdResponse adResponse, IAdShowController adController, QBBaseAd baseAd) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
            this.qbBaseAd = baseAd;
        }

        @Override
        public void onVideoComplete() {
            // Video completion and skip reach only the app's listener. The controller's
            // adVideoComplete is not called from this class.
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onSkip() {
            if (listener != null) {
                listener.onSkip();
            }
        }

        @Override
        public void onAdDismiss() {
            // The controller records the close before the app's listener runs.
            if (adController != null) {
                adController.adClose(vendorUnit, mAdResponse);
            }

            if (listener != null) {
                listener.onAdDismiss();
            }

            if (qbBaseAd != null) {
                qbBaseAd.isReady();
            }
        }

        @Override
        public void onAdClick() {
            // Click is reported with the vendor unit and the stored response, then forwarded.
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
            // Show errors give the controller only the vendor unit, code and message.
            if (adController != null) {
                adController.adShowError(vendorUnit, code, message);
            }
            if (listener != null) {
                listener.onAdShowError(code, message);
            }
        }
    }
}
