/*
 * Queue and upload of the ad SDK's event reports. ReportManager enqueues each record as JSON;
 * sendAllMessage (at init and when the app goes to the background) posts every queued record in
 * one JSON array to <adDataApiUrl>/adsdk/api/event/report, and a full queue (20 records) is sent
 * at once. Records of a failed upload go back into the queue for the next send.
 */
package com.qb.adsdk.db;

import android.content.Context;

import com.qb.adsdk.filter.QBAdLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ad.policy.DeviceInfoProvider;
import sdk.toolkit.core.http.HttpCall;
import sdk.toolkit.core.http.HttpCallback;
import sdk.toolkit.core.http.HttpClient;
import sdk.toolkit.core.http.HttpResponse;
import com.qb.adsdk.util.HttpUtils;

public class ReportHandler {
    static final int BATCH = 20;
    public final Context context;
    private final List<String> queue = new ArrayList<>();

    public ReportHandler(Context context) {
        this.context = context;
    }

    public void enqueueEventMessage(String json) {
        boolean full;
        synchronized (queue) {
            queue.add(json);
            full = queue.size() >= BATCH;
        }
        if (full) sendAllMessage();
    }

    public void sendAllMessage() {
        final List<String> batch;
        synchronized (queue) {
            if (queue.isEmpty()) return;
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        // the records are JSON objects already, so the body is just their list in brackets
        String body = "[" + String.join(",", batch) + "]";
        String url = DeviceInfoProvider.DeviceInfoHolder.instance.adDataApiUrl + "/adsdk/api/event/report";
        HttpClient client = HttpUtils.getDefaultClient();
        client.execute(client.buildRequest("POST", url, null, null, null), body.getBytes(StandardCharsets.UTF_8),
                "application/json;charset=utf-8", new HttpCallback<Object>(false) {
                    @Override
                    public void onFailure(HttpCall call, Throwable t) {
                        requeue(batch);
                    }

                    @Override
                    public void onSuccess(HttpCall call, HttpResponse<Object> response) {
                        if (response.code < 200 || response.code >= 300) requeue(batch);
                        else QBAdLog.d("ReportHandler: {} records sent", batch.size());
                    }
                }, null);
    }

    private void requeue(List<String> batch) {
        synchronized (queue) {
            queue.addAll(0, batch);
        }
    }
}
