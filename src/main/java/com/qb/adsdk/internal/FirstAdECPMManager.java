/*
 * Stores the first eCPM seen for each ad type, in two separate maps: one for fills and one for
 * shows. Both maps are loaded once from shared preferences on first use and rewritten in full as
 * JSON on each new entry. A one-time analytics event is sent for each new entry. Later values for
 * an already recorded type are logged and otherwise ignored.
 */
package com.qb.adsdk.internal;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.SPUtils;
import com.qb.report.reyun.ReyunAdapter;

import ad.policy.AdSdkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstAdECPMManager {

    /**
     * Set before loading, so a failed parse is never retried during this process.
     */
    private static boolean isInit;
    /**
     * First eCPM per ad type recorded by show; get exposes this map.
     */
    private static HashMap<String, String> data = new HashMap<>();
    /**
     * First eCPM per ad type recorded by fill; no public getter returns it.
     */
    private static HashMap<String, String> fillData = new HashMap<>();

    public static void fill(String adType, String ecpm) {
        init();
        QBAdLog.d("FirstAdECPMManager#fill: {} {}", adType, ecpm);
        // Only the first value sticks, even across restarts, because entries are reloaded from
        // storage. For example, fill("a","12") stores 12, and a later fill("a","30") changes
        // nothing.
        if (fillData.get(adType) == null) {
            fillData.put(adType, ecpm);
            // Writes the whole map, not just the new key, replacing the stored JSON.
            saveFill(fillData);
            // A failed report is swallowed; the value stays stored, so the event is never sent
            // again for this type.
            try {
                HashMap map = new HashMap<>();
                map.put("adType", adType);
                map.put("ecpm", ecpm);
                ReyunAdapter.getInstance().onEvent(AdSdkManager.SdkHolder.instance.context, "event_2", map);
            } catch (Throwable e) {
                // 上报失败时忽略
            }
        }
    }

    /**
     * Returns the live show map itself, so changes by callers affect later show checks but reach
     * storage only when save next runs.
     */
    public static Map<String, String> get() {
        init();
        return data;
    }

    private static void init() {
        if (!isInit) {
            isInit = true;
            // Reads from the shared preferences file "ad_first_ac73ox", falling back to the
            // default when nothing is stored. Text that fails to parse is printed and skipped,
            // leaving whatever keys were already read.
            String map = (String) SPUtils.get("ad_first_ac73ox", AdSdkManager.SdkHolder.instance.context, "data", "");
            try {
                JSONObject jsonObject = new JSONObject(map);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // optString turns every stored value into a string, matching the map type.
                    data.put(key, jsonObject.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = (String) SPUtils.get("ad_first_ac73ox", AdSdkManager.SdkHolder.instance.context, "data_fill", "");
            try {
                JSONObject jsonObject = new JSONObject(map);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    fillData.put(key, jsonObject.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void save(Map<String, String> data) {
        try {
            // The JSON is rebuilt from the full map on every call.
            JSONObject jsonObject = new JSONObject();
            for (String key : data.keySet()) {
                jsonObject.put(key, data.get(key));
            }
            SPUtils.put("ad_first_ac73ox", AdSdkManager.SdkHolder.instance.context, "data", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void saveFill(Map<String, String> data) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : data.keySet()) {
                jsonObject.put(key, data.get(key));
            }
            SPUtils.put("ad_first_ac73ox", AdSdkManager.SdkHolder.instance.context, "data_fill", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors fill but records shows, saves under the "data" key and reports a different event.
     */
    public static void show(String adType, String ecpm) {
        init();
        QBAdLog.d("FirstAdECPMManager#show: {} {}", adType, ecpm);
        if (data.get(adType) == null) {
            data.put(adType, ecpm);
            save(data);
            try {
                HashMap map = new HashMap<>();
                map.put("adType", adType);
                map.put("ecpm", ecpm);
                ReyunAdapter.getInstance().onEvent(AdSdkManager.SdkHolder.instance.context, "event_3", map);
            } catch (Throwable e) {
                // 上报失败时忽略
            }
        }
    }

}
