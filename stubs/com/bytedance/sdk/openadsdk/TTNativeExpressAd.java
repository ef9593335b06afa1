/*
 * Stand-in for Pangle's TTNativeExpressAd: a template ad whose view is a text view naming the code
 * id. render() answers on the main looper with onRenderSuccess and then onAdShow; a click on the
 * view reports onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final TextView view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("csj ad " + slot.codeId + " #" + index);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdSdk.MAIN.post(() -> {
            if (listener == null) return;
            if (destroyed) {
                listener.onRenderFail(view, "ad destroyed", 107);
                return;
            }
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(view, 1);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
