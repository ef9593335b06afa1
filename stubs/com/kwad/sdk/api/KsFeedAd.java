/*
 * Stand-in for Kuaishou's KsFeedAd: a template feed ad whose view is a text naming the position.
 * Handing out the view reports onAdShow on the main looper; a click on it onAdClicked. The bid
 * eCPM and an exposure-failure report are kept.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private final KsScene scene;
    private final int index;
    private AdInteractionListener listener;
    private View view;
    public int bidEcpm = -1;
    /** Set by reportAdExposureFailed: the loss type and the winner's eCPM. */
    public int exposureFailedType = -1;
    public int exposureFailedWinEcpm = -1;

    KsFeedAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public int getECPM() { return KsAdSDK.price(scene.posId); }

    public void setBidEcpm(int ecpm) { bidEcpm = ecpm; }

    public void reportAdExposureFailed(int type, AdExposureFailedReason reason) {
        exposureFailedType = type;
        exposureFailedWinEcpm = reason.winEcpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText("ks feed " + scene.posId + " #" + index);
            text.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            view = text;
        }
        KsAdSDK.MAIN.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        return view;
    }
}
