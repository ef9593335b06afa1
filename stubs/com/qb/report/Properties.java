/*
 * Stand-in for the reporting library's global properties (com.qb.report, the ad-SDK maker's own library; not
 * served). A process-wide string map: AdManager.initReporter sets "$appId", "$channel", "$packageName", "$deviceId"
 * and the rest, and the report tasks read them back, through the static getProperty/setProperty or the typed
 * getters of getInstance().
 */
package com.qb.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Properties {
    private static final Properties INSTANCE = new Properties();
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static Properties getInstance() {
        return INSTANCE;
    }

    public static String getProperty(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }

    /** A null value removes the key. */
    public static void setProperty(String key, String value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public String getAppId() {
        return getProperty("$appId", "");
    }

    public String getPackageName() {
        return getProperty("$packageName", "");
    }

    public String getChannel() {
        return getProperty("$channel", "");
    }

    public String getDeviceId() {
        return getProperty("$deviceId", "");
    }
}
