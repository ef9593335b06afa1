package app.tracking;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ReportConfig {
    public String activeUrl = "https://report-api.example/report/api/app/device/active/V3";
    public String eventUrl = "https://report-api.example/report/api/app/device/event";

    public ReportConfig(boolean useQA) {
        if (useQA) {
            this.activeUrl = "https://qa-report-api.example/report/api/app/device/active/V3";
            this.eventUrl = "https://qa-report-api.example/report/api/app/device/event";
        }
    }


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
