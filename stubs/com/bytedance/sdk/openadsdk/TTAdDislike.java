/*
 * Stand-in for Pangle's TTAdDislike: only the callback interface a feed/express ad reports a
 * "not interested" choice through.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
