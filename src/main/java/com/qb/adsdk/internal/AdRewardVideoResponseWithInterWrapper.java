/*
 * Lets an interstitial ad stand in for a rewarded video. It implements AdRewarResponse and hands
 * destroy and both show overloads to the wrapped interstitial response. Each show passes a new
 * listener that turns interstitial events into rewarded video events, reporting to the controller
 * first and the caller second. A reward is granted as soon as the interstitial is shown.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;

import ad.policy.AdInfo;

/**
 * Callers see a reward response, but the ad that actually shows is the AdInterstitialResponse
 * passed in.
 */
public class AdRewardVideoResponseWithInterWrapper extends BaseAdResponseWrapper implements AdRewarResponse {
    private final AdInterstitialResponse adResponse;
    private QBBaseAd qbBaseAd;

    public AdRewardVideoResponseWithInterWrapper(AdInterstitialResponse adResponse, AdInfo vendorUnit, IAdShowController adController) {
        super(vendorUnit, adController, adResponse);
        this.adResponse = adResponse;
    }

    @Override
    public void destroy() {
        adResponse.destroy();
    }

    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener listener) {
        // The interstitial response doubles as the response that is reported to the controller for
        // every event.
        adResponse.show(activity, new AdRewardVideoResponseWithInterWrapper.AdRewardInteractionListener(listener, vendorUnit, adResponse, adController, qbBaseAd));
    }

    @Override
    public void show(Activity activity, String sceneId, AdRewarResponse.AdRewardInteractionListener listener) {
        adResponse.show(activity, sceneId, new AdRewardVideoResponseWithInterWrapper.AdRewardInteractionListener(listener, vendorUnit, adResponse, adController, qbBaseAd));
    }

    /**
     * Interstitial callbacks have no reward or video-complete events, so the reward must come from
     * another event.
     */
    public static class AdRewardInteractionListener extends BaseAdResponseWrapperListener implements AdInterstitialResponse.AdInterstitialInteractionListener {
        public AdRewarResponse.AdRewardInteractionListener listener;
        public QBBaseAd qbBaseAd;
        public AdRewardInteractionListener(AdRewarResponse.AdRewardInteractionListener listener, AdInfo vendorUnit, AdResponse adResponse, IAdShowController adController, QBBaseAd qbBaseAd) {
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
        public void onAdDismiss() {
            if (adController != null) adController.adClose(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdDismiss();
            if (null != qbBaseAd) qbBaseAd.isReady();
        }

        @Override
        public void onAdShow() {
            if (adController != null) adController.adShown(vendorUnit, mAdResponse);
            if (null != listener) {
                listener.onAdShow();
                // onReward follows onAdShow on every successful show, so the reward does not wait
                // for the ad to be dismissed.
                listener.onReward();
            }
        }

        @Override
        public void onAdShowError(int code, String msg) {
            if (adController != null) adController.adShowError(vendorUnit, code, msg);
            // A show error reaches the listener as an error only, with no reward.
            if (null != listener) listener.onAdShowError(code, msg);
        }

    }
}
