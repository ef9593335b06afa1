/*
 * Stand-in for Kuaishou's KsNativeAd: a self-rendered image ad (material type 2) of a product.
 * registerViewForInteraction reports onAdShow on the main looper and turns clicks on the
 * registered views into onAdClicked. The bid eCPM and an exposure-failure report are kept.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private final KsScene scene;
    private final String name;
    public int bidEcpm = -1;
    /** Set by reportAdExposureFailed: the loss type and the winner's eCPM. */
    public int exposureFailedType = -1;
    public int exposureFailedWinEcpm = -1;

    KsNativeAd(KsScene scene, int index) {
        this.scene = scene;
        name = "ks native " + scene.posId + " #" + index;
    }

    public int getECPM() { return KsAdSDK.price(scene.posId); }

    public void setBidEcpm(int ecpm) { bidEcpm = ecpm; }

    public void reportAdExposureFailed(int type, AdExposureFailedReason reason) {
        exposureFailedType = type;
        exposureFailedWinEcpm = reason.winEcpm;
    }

    /** 1 = app download, 2 = web page. */
    public int getInteractionType() { return 2; }

    public String getAppName() { return name; }

    public String getProductName() { return name; }

    public String getAdDescription() { return name + " description"; }

    public String getAppIconUrl() { return "assets://ks/icon.png"; }

    /** 1 = video, 2 = one image. */
    public int getMaterialType() { return 2; }

    public String getAdSource() { return "ks"; }

    public String getAdSourceLogoUrl(int style) { return "assets://ks/logo" + style + ".png"; }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) { return new FrameLayout(context); }

    public List<KsImage> getImageList() { return Collections.singletonList(new KsImage("assets://ks/image.png")); }

    public void registerViewForInteraction(Activity activity, ViewGroup root, Map<View, Integer> clickViews,
                                           AdInteractionListener listener) {
        for (View v : clickViews.keySet()) v.setOnClickListener(view -> listener.onAdClicked(view, this));
        KsAdSDK.MAIN.post(() -> listener.onAdShow(this));
    }
}
