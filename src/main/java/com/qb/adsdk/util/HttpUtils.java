/*
 * Shared HTTP pieces of the ad SDK: the one client with the common headers, the common request
 * parameters (app id, device id, channel, user id, app and SDK versions, os, the held policy's
 * version) and fillHttpHeader, which adds the per-request headers taken from the config and the
 * app (appId, deviceId, channel, userCreateTime).
 */
package com.qb.adsdk.util;

import android.content.Context;

import ad.net.http.client.ApiParams;
import ad.net.http.client.SdkHttpClient;
import ad.policy.AdSdkConfig;

public final class HttpUtils {
    private static final SdkHttpClient CLIENT = new SdkHttpClient();

    private HttpUtils() {
    }

    public static SdkHttpClient getDefaultClient() {
        return CLIENT;
    }

    public static ApiParams genCommonParams(AdSdkConfig config, String latestVersion) {
        ApiParams params = new ApiParams();
        if (config != null) {
            putIfSet(params, "appId", config.appId);
            putIfSet(params, "deviceId", config.deviceId);
            putIfSet(params, "channel", config.channel);
            putIfSet(params, "userId", config.userId);
            putIfSet(params, "appVersion", config.appVersion);
        }
        params.put("sdkVersion", "3.5.1(1)");
        params.put("osType", "android");
        params.put("latestVersion", latestVersion == null ? "" : latestVersion);
        return params;
    }

    public static void fillHttpHeader(SdkHttpClient client, AdSdkConfig config, Context context) {
        if (config != null) {
            if (config.appId != null) client.headers.put("appId", config.appId);
            if (config.deviceId != null) client.headers.put("deviceId", config.deviceId);
            if (config.channel != null) client.headers.put("channel", config.channel);
        }
        client.headers.put("userCreateTime", DeviceUtils.getFirstInstallDate(context));
    }

    private static void putIfSet(ApiParams params, String name, String value) {
        if (value != null) params.put(name, value);
    }
}
