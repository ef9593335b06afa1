/*
 * Chooses which report to send when posted by ReyunAdapter2.scheduleReports: if the lock file that
 * ActiveReportTask writes after a 200 response exists, a StartupReportTask is queued, otherwise an
 * ActiveReportTask. This runs on the main looper, so it only checks the file and hands the
 * blocking, network-bound work to the ReportExecutors executor.
 */
package app.tracking;

import android.content.Context;

import app.report.DebugLog;
import app.report.ReportExecutors;

import java.io.File;
import java.util.Objects;

public final class StartupCheckTask implements Runnable {
    public final ReyunAdapter2 adapter;
    public final Context context;

    @Override
    public final void run() {
        ReyunAdapter2 reyunAdapter2 = this.adapter;
        Context context = this.context;
        ReportConfig reportConfig = reyunAdapter2.config;
        // The config is set by ReyunAdapter2.init, so this throws if the task runs on an adapter
        // that init has not set up.
        Objects.requireNonNull(reportConfig);

        // This path must match the one ReportConfig.createLockFile writes, or activation would be
        // resent on every launch.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "tracking" + File.separator + "qb_tracking_attr_file_lock");
        if (DebugLog.isEnabled()) {
            DebugLog.log("", file.getAbsolutePath(), file.exists());
        }
        // The lock file exists once activation was reported successfully
        if (file.exists()) {
            StartupReportTask startupTask = new StartupReportTask(reportConfig, context);

            ReportExecutors.get().execute(startupTask);
        } else {
            ActiveReportTask activeTask = new ActiveReportTask(reportConfig, context);

            ReportExecutors.get().execute(activeTask);
        }

    }

    public StartupCheckTask(ReyunAdapter2 adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
