/*
 * Stand-in for Baidu's FeedNativeView: the SDK-drawn template of a feed ad (here the ad's title
 * in a text view).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(response.getTitle());
        addView(title);
    }
}
