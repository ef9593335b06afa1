/*
 * Stand-in for GDT's NativeUnifiedADData: one self-rendered image ad (pattern type 1). bindAdToView
 * reports onADExposed on the main looper and turns clicks on the click views into onADClicked;
 * bidding notices keep the price.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.List;

public class NativeUnifiedADData {
    private final String posId;
    private final String title;
    private NativeADEventListener listener;
    /** Last bidding notice: the win price, or the winner's price on a loss. */
    public int noticePrice = -1;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        title = "ylh native " + posId + " #" + index;
    }

    public String getTitle() { return title; }

    public String getDesc() { return title + " description"; }

    public String getIconUrl() { return "assets://ylh/icon.png"; }

    public String getImgUrl() { return "assets://ylh/image.png"; }

    /** 1 = one large image, 2 = video. */
    public int getAdPatternType() { return 1; }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(view -> {
                if (listener != null) listener.onADClicked();
            });
        }
        GDTAdSdk.main().post(() -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
        GDTAdSdk.main().post(() -> {
            mediaListener.onVideoInit();
            mediaListener.onVideoReady();
            mediaListener.onVideoStart();
            mediaListener.onVideoCompleted();
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public int getECPM() { return GDTAdSdk.price(posId); }

    public void sendWinNotification(int price) { noticePrice = price; }

    public void sendLossNotification(int winPrice, int reason, String winAdnId) { noticePrice = winPrice; }

    public void destroy() { listener = null; }
}
