/*
 * Typed shared-preferences access for the ad SDK. The value's type follows the default (or the
 * value put): Integer, Long, Boolean, Float, else String. Callers name the preferences file
 * either first or second -- get("file", ctx, key, def) and get(ctx, "file", key, def) both read
 * the same store -- and getString/setString without a file use the default preferences.
 */
package com.qb.adsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SPUtils {
    private SPUtils() {
    }

    public static void put(String file, Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String file, Context context, String key, T def) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        Object v;
        if (def instanceof Integer) v = sp.getInt(key, (Integer) def);
        else if (def instanceof Long) v = sp.getLong(key, (Long) def);
        else if (def instanceof Boolean) v = sp.getBoolean(key, (Boolean) def);
        else if (def instanceof Float) v = sp.getFloat(key, (Float) def);
        else v = sp.getString(key, def == null ? null : def.toString());
        return (T) v;
    }

    public static <T> T get(Context context, String file, String key, T def) {
        return get(file, context, key, def);
    }

    public static String getString(String file, Context context, String key, String def) {
        return get(file, context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setLong(String file, Context context, String key, long value) {
        put(file, context, key, value);
    }
}
