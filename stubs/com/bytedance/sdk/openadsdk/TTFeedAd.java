/*
 * Stand-in for Pangle's TTFeedAd: a self-rendered feed ad with a title, description, icon and one
 * large image (image mode 3). registerViewForInteraction reports onAdShow on the main looper and
 * turns clicks on the given views into onAdClicked / onAdCreativeClick.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    private final String title;

    TTFeedAd(Context context, AdSlot slot, int index) {
        title = "csj feed " + slot.codeId + " #" + index;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public String getTitle() { return title; }

    public String getDescription() { return title + " description"; }

    public TTImage getIcon() { return new TTImage(100, 100, "assets://csj/icon.png"); }

    public int getImageMode() { return 3; }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(640, 320, "assets://csj/image.png"));
    }

    public Bitmap getAdLogo() { return Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888); }

    /** Image ads have no video view. */
    public View getAdView() { return null; }

    public int getAdViewWidth() { return 640; }

    public int getAdViewHeight() { return 360; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(view -> listener.onAdClicked(view, this));
        for (View v : creativeViews) v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
        TTAdSdk.MAIN.post(() -> listener.onAdShow(this));
    }

    public void destroy() {
    }
}
