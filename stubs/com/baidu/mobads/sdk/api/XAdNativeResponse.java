/*
 * Stand-in for Baidu's XAdNativeResponse: one feed ad (a normal picture ad) of a placement.
 * registerViewForInteraction reports onADExposed on the main looper and turns clicks on the given
 * views into onAdClick; bidding notices are kept.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private final String title;
    /** Last bidding notice: "win:<price>" or "loss:<reason>". */
    public String biddingNotice;

    XAdNativeResponse(String adPlaceId, int index) {
        this.adPlaceId = adPlaceId;
        title = "bd feed " + adPlaceId + " #" + index;
    }

    public String getAdMaterialType() { return MaterialType.NORMAL.getValue(); }

    public String getTitle() { return title; }

    public String getDesc() { return title + " description"; }

    public String getIconUrl() { return "assets://bd/icon.png"; }

    public String getImageUrl() { return "assets://bd/image.png"; }

    public List<String> getMultiPicUrls() { return Collections.emptyList(); }

    public int getMainPicWidth() { return 1280; }

    public int getMainPicHeight() { return 720; }

    public String getAdLogoUrl() { return "assets://bd/adlogo.png"; }

    public String getBaiduLogoUrl() { return "assets://bd/logo.png"; }

    public String getECPMLevel() { return BDAdConfig.price(adPlaceId); }

    public void biddingSuccess(String price) { biddingNotice = "win:" + price; }

    public void biddingFail(String reason) { biddingNotice = "loss:" + reason; }

    public void registerViewForInteraction(View container, List<View> creativeViews, List<View> clickViews,
                                           AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(view -> listener.onAdClick());
        for (View v : creativeViews) v.setOnClickListener(view -> listener.onAdClick());
        BDAdConfig.MAIN.post(listener::onADExposed);
    }
}
