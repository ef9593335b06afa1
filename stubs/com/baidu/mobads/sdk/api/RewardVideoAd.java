/*
 * Stand-in for Baidu's RewardVideoAd. load() answers on the main looper (onAdFailed for an empty
 * placement id, else onAdLoaded); show() plays it on the main looper: show, click, completion,
 * reward verified, close. Bidding notices are kept.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onRewardVerify(boolean verify);
    }

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;
    public String userId;
    public String extraInfo;
    /** Last bidding notice: "win:<price>" or "loss:<reason>". */
    public String biddingNotice;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setUserId(String userId) { this.userId = userId; }

    public void setExtraInfo(String extra) { this.extraInfo = extra; }

    public void load() {
        BDAdConfig.MAIN.post(() -> {
            if (BDAdConfig.missing(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() { return ready; }

    public String getECPMLevel() { return ready ? BDAdConfig.price(adPlaceId) : ""; }

    public void biddingSuccess(String price) { biddingNotice = "win:" + price; }

    public void biddingFail(String reason) { biddingNotice = "loss:" + reason; }

    /** A video plays once: it is no longer ready after show. */
    public void show() {
        if (!ready) return;
        ready = false;
        BDAdConfig.MAIN.post(() -> {
            listener.onAdShow();
            listener.onAdClick();
            listener.playCompletion();
            listener.onRewardVerify(true);
        });
        // The user closes the finished video a second after the reward, as on a device: a second of real time,
        // since the host's looper clock runs ahead while animations play.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            BDAdConfig.MAIN.post(() -> listener.onAdClose(1f));
        }).start();
    }
}
