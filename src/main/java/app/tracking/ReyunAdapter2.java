/*
 * Decides when reporting starts. init builds the config and reads a saved status from private
 * SharedPreferences: 1 schedules reports at once, -1 (no stored value) schedules at once on API 29
 * and up, and below 29 waits for updateDeviceInfo. scheduleReports posts StartupCheckTask to the
 * main looper immediately and InitTask 5000 ms later.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.report.ReportAdapter;

public class ReyunAdapter2 implements ReportAdapter {

    public ReportConfig config;
    /**
     * Any stored value other than 1 or -1 means no reports are ever scheduled.
     */
    public int status = -1;

    public final void scheduleReports(Context context) {
        new Handler(Looper.getMainLooper()).post(new StartupCheckTask(this, context));
        new Handler(Looper.getMainLooper()).postDelayed(new InitTask(this, context), 5000);
    }


    @Override
    public void init(Context context, boolean isDebug) {
        this.config = new ReportConfig(isDebug);
        status = context.getSharedPreferences("qb-report-reyun-adapter", 0).getInt("status", -1);
        if (status == 1) {
            scheduleReports(context);
        } else if (status == -1 && Build.VERSION.SDK_INT >= 29) {
            scheduleReports(context);
        }
    }

    @Override
    public void updateDeviceInfo(Context context) {
        // Nothing shown changes status, so each such call posts another pair of tasks.
        if (status == -1 && Build.VERSION.SDK_INT < 29) {
            scheduleReports(context);
        }
    }

    public static final class InstanceHolder {
        /**
         * The holder class creates the single instance the first time INSTANCE is read.
         */
        public static final ReyunAdapter2 INSTANCE = new ReyunAdapter2();
    }
}
