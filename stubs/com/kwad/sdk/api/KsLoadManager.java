/*
 * Stand-in for Kuaishou's KsLoadManager. Each load answers on the main looper with adNum ads of
 * the scene's position (an error for position ids below 1).
 */
package com.kwad.sdk.api;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(@Nullable List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> ads);
    }

    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            // This stub fails every position id below 1; any other id gets exactly adNum ads built
            // on the device (at least one), unlike Kuaishou's network load.
            if (scene.posId < 1) {
                listener.onError(40003, "no ad");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(new KsFeedAd(scene, i));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            if (scene.posId < 1) {
                listener.onError(40003, "no ad");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(new KsNativeAd(scene, i));
            listener.onNativeAdLoad(ads);
        });
    }
}
