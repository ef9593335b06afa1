/*
 * Wraps a banner ad response so that each show goes through a listener wrapper, which reports
 * display, click, dismiss and show-error events to an IAdShowController and then passes them on to
 * the caller's listener. The outer wrapper and the inner listener share the vendor unit, the
 * wrapped response and the controller given at construction. Refresh interval and destroy go
 * straight to the wrapped response.
 */
package com.qb.adsdk.internal;

import android.view.ViewGroup;

import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;

public class AdBannerResponseWrapper extends BaseAdResponseWrapper implements AdBannerResponse {

    /**
     * Typed as AdBannerResponse so the banner-only calls below reach the wrapped object; the base
     * class gets the same object as a general response.
     */
    private AdBannerResponse adBannerResponse;

    public AdBannerResponseWrapper(AdBannerResponse adBannerResponse, AdInfo vendorUnit, IAdShowController adController) {
        super(vendorUnit, adController, adBannerResponse);
        this.adBannerResponse = adBannerResponse;
    }

    @Override
    public void show(ViewGroup containerView, AdBannerInteractionListener listener) {
        // A new listener wrapper is built on every show. The caller's listener may be null and
        // events are still reported to the controller.
        adBannerResponse.show(containerView, new AdBannerInteractionListenerWrapper(listener, vendorUnit, adBannerResponse, adController));
    }

    @Override
    public void setRefreshInterval(int interval) {
        adBannerResponse.setRefreshInterval(interval);
    }

    @Override
    public void destroy() {
        adBannerResponse.destroy();
    }

    public static class AdBannerInteractionListenerWrapper extends BaseAdResponseWrapperListener implements AdBannerResponse.AdBannerInteractionListener {

        public AdBannerInteractionListener listener;

        public AdBannerInteractionListenerWrapper(AdBannerInteractionListener listener, AdInfo vendorUnit, AdResponse adResponse, IAdShowController adController) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
        }

        @Override
        public void onAdDismiss() {
            // The controller hears of the event before the app's listener, so its report is
            // already made even if the app's callback throws.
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
            // Show errors pass only the vendor unit, code and message to the controller, not the
            // response.
            if (adController != null) {
                adController.adShowError(vendorUnit, code, message);
            }
            if (listener != null) {
                listener.onAdShowError(code, message);
            }
        }
    }
}
