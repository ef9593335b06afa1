/*
 * Stand-in for GDT's NativeAdContainer: the frame a self-rendered ad's views are bound inside.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
