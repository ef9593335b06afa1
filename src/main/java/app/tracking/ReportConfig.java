/*
 * Holds the two report endpoints, both built from host(), and writes the lock file that marks a
 * successful activation.
 */
package app.tracking;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ReportConfig {
    // The report host is the "backend.url" setting: the stand-in server on this machine.
    public String activeUrl = host() + "report/api/app/device/active/V3";
    /**
     * Used by StartupReportTask for the "startup" event.
     */
    public String eventUrl = host() + "report/api/app/device/event";

    /**
     * The URLs are fixed when the object is constructed, so changing backend.url afterwards does
     * not affect an existing config.
     */
    public ReportConfig(boolean useQA) {
        if (useQA) {
            this.activeUrl = host() + "report/api/app/device/active/V3";
            this.eventUrl = host() + "report/api/app/device/event";
        }
    }

    /** The server's base URL, ending in '/'. */
    public static String host() {
        return System.getProperty("backend.url", "http://127.0.0.1:18080/");
    }


    /**
     * The path must match the one StartupCheckTask builds; the results of mkdirs and createNewFile
     * are not checked, and an IOException goes to the caller, which is ActiveReportTask's catch.
     */
    public final void createLockFile(Context context) throws IOException {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "tracking" + File.separator + "qb_tracking_attr_file_lock");
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            file.createNewFile();
        }
    }

}
