/*
 * Stand-in for the reporting library's device identifiers (com.qb.report; not served). The "smDid" device id
 * (getDid) is made when QBReporter starts: a random id kept for the install in the preferences file "qb-report".
 * Until then getDid() is "" and getDid(listener) keeps the listener; setDid hands the id to every kept listener on
 * the main thread. IMEI and OAID come from providers this host lacks (the IMEI needs
 * READ_PHONE_STATE, the OAID a vendor SDK), so they read as ""; the Android id is the system's.
 */
package com.qb.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigure {
    private static volatile String did = "";
    private static final List<OnGetListener> waiting = new ArrayList<>();

    public static String getDid() {
        return did;
    }

    /** Answers at once (posted to the main thread) when the id is known, else once QBReporter has made it. */
    public static void getDid(OnGetListener listener) {
        synchronized (waiting) {
            if (TextUtils.isEmpty(did)) {
                waiting.add(listener);
                return;
            }
        }
        deliver(listener, did);
    }

    static void setDid(String value) {
        List<OnGetListener> listeners;
        synchronized (waiting) {
            did = value;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (OnGetListener listener : listeners) deliver(listener, value);
    }

    private static void deliver(OnGetListener listener, String value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGet(value));
    }

    public static String getImei(Context context) {
        return imei(context, 0);
    }

    public static String getImei2(Context context) {
        return imei(context, 1);
    }

    private static String imei(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String value = tm == null ? null : tm.getImei(slot);
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getOaid() {
        return "";
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
