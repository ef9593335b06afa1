/*
 * The SDK's tagged log with a level threshold (android.util.Log levels: 3 debug ... 6 error);
 * debug(tag, msg) prints only when level <= 3. AdManager.init sets level from the debug flag.
 */
package sdk.toolkit.core.log;

import android.util.Log;

public final class Logger {
    public static int level = 6;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }
}
