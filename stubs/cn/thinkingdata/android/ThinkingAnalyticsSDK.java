/*
 * Stand-in for ThinkingData's analytics SDK (cn.thinkingdata.android, 2.x API; not served). It keeps what the app
 * gives it instead of uploading: each tracked event becomes a JSON object (name, account id, the static and dynamic
 * super properties, then the event's own properties, with a time corrected by calibrateTime) in `events`, and is
 * written to logcat under the tag "ThinkingAnalytics". One instance per app id, made by sharedInstance.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {

    /** Supplies properties read again for every event (the app's current level, for example). */
    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    /** Server time minus local time, from the last calibrateTime. */
    private static long timeOffset;

    public final String appId;
    public final String serverUrl;
    public final List<JSONObject> events = new ArrayList<>();
    public final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    public String accountId;
    private JSONObject superProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId, serverUrl);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public static void calibrateTime(long serverTimeMillis) {
        timeOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        this.accountId = null;
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        this.dynamicTracker = tracker;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.addAll(types);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis() + timeOffset);
            event.put("#account_id", accountId);
            merge(event, superProperties);
            if (dynamicTracker != null) {
                merge(event, dynamicTracker.getDynamicSuperProperties());
            }
            merge(event, properties);
        } catch (JSONException e) {
            Log.w("ThinkingAnalytics", e);
        }
        events.add(event);
        Log.i("ThinkingAnalytics", event.toString());
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
