/*
 * Stand-in for Sigmob's WindSplashAD. loadAd answers on the main looper; show(container) puts a
 * view naming the placement into the container, reports onSplashAdShow, a click on it
 * onSplashAdClick, and onSplashAdClose after the 3 s countdown. Bidding notices and the bid eCPM
 * are kept.
 */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;
    public int bidEcpm;
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.placementId;
        WindAds.MAIN.post(() -> {
            WindAdError error = WindAds.loadError(id);
            if (error != null) {
                listener.onSplashAdLoadFail(error, id);
                return;
            }
            ready = true;
            listener.onSplashAdLoadSuccess(id);
        });
    }

    public String getEcpm() { return WindAds.price(request.placementId); }

    public void setBidEcpm(int ecpm) { bidEcpm = ecpm; }

    public void sendWinNotificationWithInfo(Map<String, Object> info) { winInfo = info; }

    public void sendLossNotificationWithInfo(Map<String, Object> info) { lossInfo = info; }

    public void show(ViewGroup container) {
        String id = request.placementId;
        if (!ready) {
            WindAds.MAIN.post(() -> listener.onSplashAdShowError(new WindAdError(600200, "ad not ready"), id));
            return;
        }
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("sigmob splash " + id);
        view.setOnClickListener(v -> listener.onSplashAdClick(id));
        container.removeAllViews();
        container.addView(view);
        WindAds.MAIN.post(() -> listener.onSplashAdShow(id));
        WindAds.MAIN.postDelayed(() -> listener.onSplashAdClose(id), 3000);
    }
}
