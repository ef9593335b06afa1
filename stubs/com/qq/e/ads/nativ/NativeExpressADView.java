/*
 * Stand-in for GDT's NativeExpressADView: a template ad that is itself a view (a text naming the
 * position id). render() reports onRenderSuccess and onADExposure on the main looper; a click
 * reports onADClicked. Bidding notices keep the price.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeExpressADView extends TextView {
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;
    /** Last bidding notice: the win price, or the winner's price on a loss. */
    public int noticePrice = -1;

    NativeExpressADView(Context context, String posId, int index, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        setText("ylh express " + posId + " #" + index);
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    public void render() {
        GDTAdSdk.main().post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public int getECPM() { return GDTAdSdk.price(posId); }

    public void sendWinNotification(int price) { noticePrice = price; }

    public void sendLossNotification(int winPrice, int reason, String winAdnId) { noticePrice = winPrice; }

    public void destroy() { listener = null; }
}
