/*
 * Wraps a real reward-video response and delegates show and destroy to it. Before delegating, show
 * swaps the caller's listener for a proxy that reports events to the show controller. Unlike the
 * splash adapter, the reward is granted only when the underlying ad calls onReward.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;

import ad.policy.AdInfo;

public class AdRewardVideoResponseWrapper extends BaseAdResponseWrapper implements AdRewarResponse {

    /**
     * The wrapped response; the same object is passed to super, so the getters forward here too.
     */
    private AdRewarResponse adRewarResponse;
    private QBBaseAd qbBaseAd;

    public AdRewardVideoResponseWrapper(AdRewarResponse response, AdInfo adInfo, IAdShowController adController) {
        super(adInfo, adController, response);
        this.adRewarResponse = response;
    }

    @Override
    public void destroy() {
        // Forwards to the wrapped response; a null response would throw here.
        adRewarResponse.destroy();
    }

    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener listener) {
        // The proxy holds adRewarResponse as its mAdResponse, so controller events carry the real
        // response rather than this wrapper.
        adRewarResponse.show(activity, new AdRewardVideoResponseWrapper.AdRewardInteractionListener(
                listener,
                vendorUnit,
                adRewarResponse,
                adController,
                qbBaseAd
        ));
    }

    @Override
    public void show(Activity activity, String posId, AdRewarResponse.AdRewardInteractionListener listener) {
        // Same as the two-argument show, except posId goes to the wrapped response's own posId
        // overload.
        adRewarResponse.show(activity, posId, new AdRewardVideoResponseWrapper.AdRewardInteractionListener(
                listener,
                vendorUnit,
                adRewarResponse,
                adController,
                qbBaseAd
        ));
    }

    /**
     * Proxy for a genuine reward-video ad. Click, dismiss, show, error, reward and video-complete
     * go to the controller and then the caller.
     */
    public static class AdRewardInteractionListener extends BaseAdResponseWrapperListener implements AdRewarResponse.AdRewardInteractionListener {

        public AdRewarResponse.AdRewardInteractionListener listener;
        public QBBaseAd qbBaseAd;

        public AdRewardInteractionListener(AdRewarResponse.AdRewardInteractionListener listener,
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
         * Unlike the splash proxy, showing the ad does not grant the reward.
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

        @Override
        public void onAdShowError(int code, String msg) {
            if (null != adController) {
                adController.adShowError(vendorUnit, code, msg);
            }
            if (null != listener) {
                listener.onAdShowError(code, msg);
            }
        }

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
         * The controller records completion, then the caller is told.
         */
        @Override
        public void onVideoComplete() {
            if (null != adController) {
                adController.adVideoComplete(vendorUnit);
            }
            if (null != listener) {
                listener.onVideoComplete();
            }
        }

    }

}
