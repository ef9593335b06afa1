/*
 * Stand-in for the reporting library's entry point (com.qb.report, the ad-SDK maker's own library; not served).
 * preInit keeps the context, starts the library's one adapter, the app's app.tracking.ReyunAdapter2 (device
 * active and startup reports; found by name, as the library can't know the app's classes), and makes the "smDid"
 * device id: here a random id kept for the install, read from nothing on the device, so it needs no consent and
 * init (the same with the device id properties set) adds nothing. Making it hands it to the listeners waiting in
 * DeviceConfigure.getDid(listener) and tells the adapter (updateDeviceInfo).
 * onEvent posts an event, as JSON, to the report server's event URL (ReportConfig.eventUrl), read when it sends:
 * the host setting can change after preInit (App.onCreate runs before the stand-in server has picked its port).
 * setRemoteConfig keeps the policy's activity settings.
 */
package com.qb.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.report.ReportAdapter;
import app.tracking.ReportConfig;

public class QBReporter {
    private static Context context;
    private static boolean debug;
    private static ReportAdapter adapter;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static boolean open = true;
    public static long internal;
    public static long batch;
    public static List<String> realtimeEvents = Collections.emptyList();

    public static synchronized void preInit(Context ctx, boolean isDebug) {
        if (context != null) return;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        debug = isDebug;
        try {
            adapter = (ReportAdapter) Class.forName("app.tracking.ReyunAdapter2$InstanceHolder")
                    .getField("INSTANCE").get(null);
        } catch (Throwable e) {
            Log.w("QBReporter", "no report adapter: " + e);
        }
        if (adapter != null) adapter.init(context, isDebug);
        makeDid();
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx, boolean isDebug) {
        preInit(ctx, isDebug);
    }

    /** Makes (or reloads) the install's device id once, then hands it on. */
    private static synchronized void makeDid() {
        if (context == null || !DeviceConfigure.getDid().isEmpty()) return;
        SharedPreferences prefs = context.getSharedPreferences("qb-report", Context.MODE_PRIVATE);
        String did = prefs.getString("did", "");
        if (did.isEmpty()) {
            did = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("did", did).apply();
        }
        DeviceConfigure.setDid(did);
        if (adapter != null) adapter.updateDeviceInfo(context);
    }

    public static void setRemoteConfig(boolean open, long internal, long batch, List<String> realtimeEvents) {
        QBReporter.open = open;
        QBReporter.internal = internal;
        QBReporter.batch = batch;
        QBReporter.realtimeEvents = realtimeEvents;
    }

    /** Sends {"event", "appId", "smDid", params...} to the event URL on a background thread. */
    public static void onEvent(String event, Map<String, ?> params) {
        if (context == null) {
            Log.w("QBReporter", "event " + event + " before init, dropped");
            return;
        }
        String url = new ReportConfig(debug).eventUrl;
        sender.execute(() -> {
            try {
                JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
                json.put("event", event);
                json.put("appId", Properties.getInstance().getAppId());
                json.put("smDid", DeviceConfigure.getDid());
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                }
                Log.i("QBReporter", "event " + json + " -> " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                Log.w("QBReporter", "event " + event + " not sent: " + e);
            }
        });
    }
}
