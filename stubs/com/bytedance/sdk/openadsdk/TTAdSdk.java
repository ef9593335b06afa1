/*
 * Stand-in for Pangle's (ByteDance open ad SDK) TTAdSdk entry point. init records the app id and
 * answers on the main looper; getAdManager hands out the manager the adapters create loaders from.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** Told once the SDK is ready (CsjAdPlatform marks the vendor as started). */
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final TTAdManager MANAGER = new TTAdManager();
    static String appId;

    public static void init(Context context, String appId, InitCallback callback) {
        TTAdSdk.appId = appId;
        MAIN.post(() -> {
            if (appId == null || appId.isEmpty()) callback.fail(4000, "no app id");
            else callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
