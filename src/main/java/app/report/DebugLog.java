/*
 * Debug log of the report tasks. It is on when logging for the tag "Logs" is enabled at DEBUG
 * (app.logging.LogSettings; `adb shell setprop log.tag.Logs DEBUG`), and writes the parts joined by spaces.
 */
package app.report;

import android.text.TextUtils;
import android.util.Log;

import app.logging.LogSettings;

public final class DebugLog {
    private static final LogSettings.Config CONFIG = new LogSettings.Config();

    public static boolean isEnabled() {
        return CONFIG.enabled;
    }

    /** An empty tag falls back to the settings' log tag. */
    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        Log.d(TextUtils.isEmpty(tag) ? CONFIG.logTag : tag, sb.toString());
    }
}
