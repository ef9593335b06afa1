/*
 * Stand-in for Baidu's NativeResponse: what a feed ad tells about itself, the bidding notices and
 * the view registration that reports exposure and clicks.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/**
 * Declares only part of Baidu's NativeResponse, which also has members for download ads and app
 * details, such as isNeedDownloadApp.
 */
public interface NativeResponse {

    enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getAdMaterialType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getECPMLevel();

    void biddingSuccess(String price);

    void biddingFail(String reason);

    void registerViewForInteraction(View container, List<View> creativeViews, List<View> clickViews,
                                    AdInteractionListener listener);
}
