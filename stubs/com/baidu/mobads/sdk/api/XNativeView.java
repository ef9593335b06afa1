/*
 * Stand-in for Baidu's XNativeView: the player view of a video feed ad.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse item;
    public boolean useDownloadFrame;
    public boolean videoMute;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) { this.item = item; }

    public void setUseDownloadFrame(boolean use) { useDownloadFrame = use; }

    public void setVideoMute(boolean mute) { videoMute = mute; }

    /**
     * Unlike Baidu's player view, which renders the feed video, render here draws nothing and only
     * sets the item's title as content description.
     */
    public void render() {
        setContentDescription(item == null ? null : item.getTitle());
    }
}
