/*
 * Stand-in for Baidu's SplashAd. load() answers on the main looper (onAdFailed for an empty
 * placement id, else onADLoaded and onAdCacheSuccess); show(container) puts a view naming the
 * placement into the container, reports onAdPresent, a click on it onAdClick, and onAdDismissed
 * after the 3 s countdown. Bidding notices are kept.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    public final RequestParameters parameters;
    private boolean ready;
    /** Last bidding notice: "win:<price>" or "loss:<reason>". */
    public String biddingNotice;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.MAIN.post(() -> {
            if (BDAdConfig.missing(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() { return ready; }

    public String getECPMLevel() { return ready ? BDAdConfig.price(adPlaceId) : ""; }

    public void biddingSuccess(String price) { biddingNotice = "win:" + price; }

    public void biddingFail(String reason) { biddingNotice = "loss:" + reason; }

    public void show(ViewGroup container) {
        if (!ready) return;
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("bd splash " + adPlaceId);
        view.setOnClickListener(v -> listener.onAdClick());
        container.removeAllViews();
        container.addView(view);
        BDAdConfig.MAIN.post(listener::onAdPresent);
        BDAdConfig.MAIN.postDelayed(listener::onAdDismissed, 3000);
    }
}
