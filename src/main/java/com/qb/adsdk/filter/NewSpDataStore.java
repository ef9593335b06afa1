/*
 * Shared-preferences store behind FilterMgr: keeps one long per key (the last impression time of
 * a unit).
 */
package com.qb.adsdk.filter;

import android.content.Context;
import android.content.SharedPreferences;

public class NewSpDataStore {
    private final SharedPreferences prefs;

    public NewSpDataStore(Context context) {
        prefs = context.getSharedPreferences("qb_ad_filter", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }
}
