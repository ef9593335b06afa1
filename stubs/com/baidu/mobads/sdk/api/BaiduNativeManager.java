/*
 * Stand-in for Baidu's BaiduNativeManager feed loader. loadFeedAd answers on the main looper:
 * onNoAd for an empty placement id, else onNativeLoad with one ad of the placement.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String adPlaceId;
    public boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BDAdConfig.MAIN.post(() -> {
            if (BDAdConfig.missing(adPlaceId)) {
                listener.onNoAd(3040001, "no ad");
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse(adPlaceId, 0));
            listener.onNativeLoad(ads);
        });
    }
}
