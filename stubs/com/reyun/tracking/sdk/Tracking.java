/*
 * Stand-in for Reyun's TrackingIO SDK (com.reyun.tracking.sdk; a vendor jar, not served). It keeps what the app
 * tells it: the app key and channel from initWithKeyAndChannelId, a device id made once per install (kept in the
 * preferences file "reyun_tracking"), and each account registered with setRegisterWithAccountID; every call is
 * written to logcat under the tag "Tracking".
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {
    public static String appKey;
    public static String channelId;
    public static final List<String> registeredAccounts = new CopyOnWriteArrayList<>();
    private static String deviceId = "";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Tracking.appKey = appKey;
        Tracking.channelId = channelId;
        SharedPreferences prefs = context.getSharedPreferences("reyun_tracking", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        Log.i("Tracking", "init appKey=" + appKey + " channel=" + channelId + " deviceId=" + id);
    }

    /** Empty until initWithKeyAndChannelId has run. */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        registeredAccounts.add(accountId);
        Log.i("Tracking", "register account " + accountId);
    }
}
