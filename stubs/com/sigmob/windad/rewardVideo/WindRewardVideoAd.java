/*
 * Stand-in for Sigmob's WindRewardVideoAd. loadAd answers on the main looper; show plays it there:
 * play start, click, play end, rewarded, close. Currency, bidding notices and the bid eCPM are
 * kept.
 */
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;
import java.util.Map;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;
    public String currency;
    public int bidEcpm;
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setCurrency(String currency) { this.currency = currency; }

    public void loadAd() {
        String id = request.placementId;
        WindAds.MAIN.post(() -> {
            WindAdError error = WindAds.loadError(id);
            if (error != null) {
                listener.onRewardAdLoadError(error, id);
                return;
            }
            ready = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() { return ready; }

    public String getEcpm() { return WindAds.price(request.placementId); }

    public void setBidEcpm(int ecpm) { bidEcpm = ecpm; }

    public void sendWinNotificationWithInfo(Map<String, Object> info) { winInfo = info; }

    public void sendLossNotificationWithInfo(Map<String, Object> info) { lossInfo = info; }

    public void show(HashMap<String, String> options) {
        if (!ready) return;
        ready = false;
        String id = request.placementId;
        WindAds.MAIN.post(() -> {
            listener.onRewardAdPlayStart(id);
            listener.onRewardAdClicked(id);
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
        });
        // The user closes the finished video a second after the reward, as on a device: a second of real time,
        // since the host's looper clock runs ahead while animations play.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            WindAds.MAIN.post(() -> listener.onRewardAdClosed(id));
        }).start();
    }

    public void destroy() {
        ready = false;
    }
}
