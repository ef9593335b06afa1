/*
 * The ad SDK's log: d/w/e take a message with {} placeholders filled in order by the arguments,
 * e.g. d("unit {} code {}", "o201", 3) logs "unit o201 code 3". isDebug() tells callers whether
 * to build debug-only messages at all; AdManager.init turns it on with the config's debug flag.
 */
package com.qb.adsdk.filter;

import android.util.Log;

public final class QBAdLog {
    private static final String TAG = "QBAdSdk";
    public static boolean debug = false;

    private QBAdLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String fmt, Object... args) {
        if (debug) Log.d(TAG, format(fmt, args));
    }

    public static void w(String fmt, Object... args) {
        Log.w(TAG, format(fmt, args));
    }

    public static void e(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }

    public static void e(Throwable t, String fmt, Object... args) {
        Log.e(TAG, format(fmt, args), t);
    }

    static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) return fmt;
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = fmt.indexOf("{}", from);
            if (at < 0) break;
            sb.append(fmt, from, at).append(arg);
            from = at + 2;
        }
        return sb.append(fmt.substring(from)).toString();
    }
}
