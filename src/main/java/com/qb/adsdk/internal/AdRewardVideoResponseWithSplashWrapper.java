/*
 * Lets a splash ad be shown through the reward-video interface. show opens MixActivity with the
 * splash response and a proxy. The proxy takes splash callbacks and turns them into calls on the
 * caller's reward listener, reporting each one to the show controller first. The splash callback
 * set has no reward or video-complete events, so the reward is granted when the ad is shown.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.activity.MixActivity;
import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.callback.AdSplashResponse;

import ad.policy.AdInfo;

public class AdRewardVideoResponseWithSplashWrapper extends BaseAdResponseWrapper implements AdRewarResponse {

    /**
     * Also handed to super, so every AdResponse getter forwards to this splash response.
     */
    private final AdSplashResponse adResponse;
    private QBBaseAd qbBaseAd;

    public AdRewardVideoResponseWithSplashWrapper(AdSplashResponse AdResponse, AdInfo adInfo, IAdShowController adController) {
        super(adInfo, adController, AdResponse);
        this.adResponse = AdResponse;
    }

    /**
     * Nothing is released here; the splash response is left as is.
     */
    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        // Delegates with an empty posId.
        show(activity, "", listener);
    }

    @Override
    public void show(Activity activity, String posId, AdRewardInteractionListener listener) {
        AdSplashInteractionListener proxyListener = new AdSplashInteractionListener(listener, vendorUnit, adResponse, adController, qbBaseAd);
        // MixActivity receives a splash-typed listener, while the caller only ever sees
        // reward-listener calls.
        MixActivity.open(activity, posId, adResponse, proxyListener);
    }


    /**
     * Implements the splash callback interface but forwards to a reward listener. The controller
     * is notified first, and a null controller or listener is skipped.
     */
    public static class AdSplashInteractionListener extends BaseAdResponseWrapperListener implements AdSplashResponse.AdSplashInteractionListener {

        public AdRewarResponse.AdRewardInteractionListener listener;
        public QBBaseAd qbBaseAd;

        public AdSplashInteractionListener(AdRewarResponse.AdRewardInteractionListener listener,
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
         * This class only reaches the controller's adShown, never adReward or adVideoComplete.
         */
        @Override
        public void onAdShow() {
            if (null != adController) {
                adController.adShown(vendorUnit, mAdResponse);
            }
            if (null != listener) {
                // onReward follows onAdShow directly, because no splash callback can signal a
                // completed reward.
                listener.onAdShow();
                listener.onReward();
            }
        }

        /**
         * The code and message are relayed unchanged to both the controller and the caller.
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
