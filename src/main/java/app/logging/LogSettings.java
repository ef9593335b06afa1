/*
 * Holds logging defaults: TAG is Config's class name, and each new Config sets enabled from
 * whether the "Logs" tag is loggable at DEBUG; logTag is declared first, so it is set before
 * enabled reads it.
 */
package app.logging;

import android.util.Log;

public class LogSettings {

    public static final String TAG = Config.class.getName();

    public static final class Config implements LogOptions {

        public String tag = TAG;
        public String logTag = "Logs";
        public boolean enabled = Log.isLoggable(logTag, Log.DEBUG);
    }

    public interface LogOptions { }
}
