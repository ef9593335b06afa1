/*
 * Lets a native express ad be shown through the reward-video interface. show opens MixActivity
 * with the native response and a proxy listener. The proxy reports each event to the show
 * controller first, then relays it to the caller's reward listener. The same native response backs
 * both the base-class getters and the displayed ad.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.activity.MixActivity;
import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;

import ad.policy.AdInfo;

public class AdRewardVideoResponseWithNativeWrapper extends BaseAdResponseWrapper implements AdRewarResponse {

    /**
     * Also handed to super, so every AdResponse getter forwards to this same native response.
     */
    private final AdNativeExpressResponse adResponse;
    private QBBaseAd qbBaseAd;

    public AdRewardVideoResponseWithNativeWrapper(AdNativeExpressResponse AdResponse, AdInfo adInfo, IAdShowController adController) {
        super(adInfo, adController, AdResponse);
        this.adResponse = AdResponse;
    }

    /**
     * Nothing is released here, so the native response stays alive after destroy.
     */
    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        // Delegates with an empty posId, so both overloads build the same proxy listener.
        show(activity, "", listener);
    }

    @Override
    public void show(Activity activity, String posId, AdRewardInteractionListener listener) {
        AdNativeExpressInteractionListener proxyListener = new AdNativeExpressInteractionListener(
                listener,
                vendorUnit,
                adResponse,
                adController,
                qbBaseAd
        );
        // MixActivity hosts the native ad, and its callbacks reach the caller only through
        // proxyListener.
        MixActivity.open(activity, posId, adResponse, proxyListener);
    }


    /**
     * Proxy that implements the reward listener for a native ad. Each handler notifies
     * adController before the caller's listener, and skips whichever of the two is null.
     */
    public static class AdNativeExpressInteractionListener extends BaseAdResponseWrapperListener implements AdRewardInteractionListener {

        public AdRewardInteractionListener listener;
        public QBBaseAd qbBaseAd;

        public AdNativeExpressInteractionListener(AdRewardInteractionListener listener,
                                                  AdInfo vendorUnit,
                                                  AdResponse adResponse,
                                                  IAdShowController adController,
                                                  QBBaseAd qbBaseAd) {
            super(vendorUnit, adResponse, adController);
            this.listener = listener;
            this.qbBaseAd = qbBaseAd;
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
            if (null != qbBaseAd) {
                qbBaseAd.isReady();
            }
        }

        /**
         * The controller gets adShown here but not adReward; the reward comes from the page's
         * countdown through onReward.
         */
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
         * Passes the code and message unchanged. Unlike the other events, it does not pass
         * mAdResponse to the controller.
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

        /**
         * MixNativeResponse calls this when its countdown ends; the controller's adReward is
         * reached only through this method, never from onAdShow.
         */
        @Override
        public void onReward() {
            if (null != adController) {
                adController.adReward(vendorUnit);
            }
            if (null != listener) {
                listener.onReward();
            }
        }

        /**
         * Only the caller is told; the controller gets no adVideoComplete on this path.
         */
        @Override
        public void onVideoComplete() {
            if (null != listener) {
                listener.onVideoComplete();
            }
        }
    }

}
