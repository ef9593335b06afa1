/*
 * Stand-in for Pangle's CSJSplashAd: the splash view is a text view naming the code id. Handing
 * the view out reports onSplashAdShow on the main looper and, after the 3 s countdown,
 * onSplashAdClose (type 1, countdown over); a click on the view reports onSplashAdClick.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final TextView view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        view = new TextView(context);
        view.setText("csj splash " + slot.codeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        TTAdSdk.MAIN.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        TTAdSdk.MAIN.postDelayed(() -> {
            if (listener != null) listener.onSplashAdClose(this, 1);
        }, 3000);
        return view;
    }
}
