/*
 * Stand-in for Pangle's TTRewardVideoAd. showRewardVideoAd plays the ad on the main looper: show,
 * bar click, video complete, reward verified and arrived (for the slot's user id), close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onVideoComplete();

        void onRewardArrived(boolean verify, int type, Bundle extra);
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) return;
        TTAdSdk.MAIN.post(() -> {
            l.onAdShow();
            l.onAdVideoBarClick();
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "reward", 0, "");
            Bundle extra = new Bundle();
            extra.putString("user_id", slot.userId);
            extra.putString("media_extra", slot.mediaExtra);
            l.onRewardArrived(true, 0, extra);
        });
        // The user closes the finished video a second after the reward, as on a device: a second of real time,
        // since the host's looper clock runs ahead while animations play.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            TTAdSdk.MAIN.post(l::onAdClose);
        }).start();
    }
}
