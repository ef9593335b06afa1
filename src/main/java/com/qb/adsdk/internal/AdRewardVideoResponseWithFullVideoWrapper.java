/*
 * Lets a full-screen video ad stand in for a rewarded video. It implements AdRewarResponse by
 * handing both show overloads to the wrapped full video response. Each show passes a new listener
 * that turns full video events into rewarded video events and reports them to the controller. A
 * reward is granted as soon as the ad is shown, and controller and caller listener may each be
 * null.
 */
package com.qb.adsdk.internal;

import android.app.Activity;

import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;

import ad.policy.AdInfo;

/**
 * Callers see a reward response, but the ad that actually shows is the AdFullVideoResponse passed
 * in.
 */
public class AdRewardVideoResponseWithFullVideoWrapper extends BaseAdResponseWrapper implements AdRewarResponse {
    private final AdFullVideoResponse adFullVideoResponse;
    private QBBaseAd qbBaseAd;

    public AdRewardVideoResponseWithFullVideoWrapper(AdFullVideoResponse adFullVideoResponse, AdInfo vendorUnit, IAdShowController adController) {
        super(vendorUnit, adController, adFullVideoResponse);
        this.adFullVideoResponse = adFullVideoResponse;
    }

    /**
     * Leaves the wrapped full video response untouched.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener listener) {
        // The listener is made at show time with the full video response as the response reported
        // to the controller.
        this.adFullVideoResponse.show(activity, new AdRewardVideoResponseWithFullVideoWrapper.AdRewardInteractionListener(listener, vendorUnit, adFullVideoResponse, adController, qbBaseAd));
    }

    @Override
    public void show(Activity activity, String sceneId, AdRewarResponse.AdRewardInteractionListener listener) {
        this.adFullVideoResponse.show(activity, sceneId, new AdRewardVideoResponseWithFullVideoWrapper.AdRewardInteractionListener(listener, vendorUnit, adFullVideoResponse, adController, qbBaseAd));
    }

    /**
     * Implements the full video listener interface while holding a rewarded video listener,
     * translating between the two.
     */
    public static class AdRewardInteractionListener extends BaseAdResponseWrapperListener implements AdFullVideoResponse.AdFullVideoInteractionListener {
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
        public void onSkip() {

        }

        @Override
        public void onAdDismiss() {
            if (adController != null) adController.adClose(vendorUnit, mAdResponse);
            if (null != listener) listener.onAdDismiss();
            // qbBaseAd is touched only after the controller and listener have handled the
            // dismissal.
            if (null != qbBaseAd) qbBaseAd.isReady();
        }

        @Override
        public void onAdShow() {
            if (adController != null) adController.adShown(vendorUnit, mAdResponse);
            if (null != listener) {
                listener.onAdShow();
                // The reward callback fires immediately after onAdShow, so the caller is rewarded
                // whenever the video appears, whether or not it completes.
                listener.onReward();
            }
        }

        @Override
        public void onAdShowError(int code, String msg) {
            if (adController != null) adController.adShowError(vendorUnit, code, msg);
            if (null != listener) listener.onAdShowError(code, msg);
        }

        @Override
        public void onVideoComplete() {
            // Video completion reaches only the controller; the rewarded video listener is not
            // told.
            if (adController != null) adController.adVideoComplete(vendorUnit);
        }
    }
}
