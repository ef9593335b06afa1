/*
 * Stand-in for GDT's UnifiedBannerView: a banner that is itself the view added to a container.
 * loadAD answers on the main looper (onNoAD for an empty position id, else onADReceive); being
 * attached to a window reports onADExposure, a click onADClicked. Bidding notices keep the price.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends TextView {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    public int refreshSeconds;
    /** Last bidding notice: the win price, or the winner's price on a loss. */
    public int noticePrice = -1;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setText("ylh banner " + posId);
        setOnClickListener(v -> listener.onADClicked());
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        GDTAdSdk.main().post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) GDTAdSdk.main().post(listener::onADExposure);
    }

    public int getECPM() {
        return loaded ? GDTAdSdk.price(posId) : -1;
    }

    public void sendWinNotification(int price) {
        noticePrice = price;
    }

    public void sendLossNotification(int winPrice, int reason, String winAdnId) {
        noticePrice = winPrice;
    }

    public void destroy() {
        loaded = false;
    }
}
