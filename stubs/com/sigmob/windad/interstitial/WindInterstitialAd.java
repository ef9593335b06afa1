/*
 * Stand-in for Sigmob's WindInterstitialAd (interstitial and full-screen video). loadAd answers on
 * the main looper; show plays it there: play start, click, play end, close. Bidding notices and
 * the bid eCPM are kept.
 */
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;
import java.util.Map;

public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;
    public int bidEcpm;
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.placementId;
        WindAds.MAIN.post(() -> {
            WindAdError error = WindAds.loadError(id);
            if (error != null) {
                listener.onInterstitialAdLoadError(error, id);
                return;
            }
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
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
            listener.onInterstitialAdPlayStart(id);
            listener.onInterstitialAdClicked(id);
            listener.onInterstitialAdPlayEnd(id);
            listener.onInterstitialAdClosed(id);
        });
    }

    public void destroy() {
        ready = false;
    }
}
