/*
 * Flushes every queued report message when the app moves to the background and only logs on return
 * to the foreground. Nothing is sent while ReportManager has no report handler.
 */
package ad.policy;

import com.qb.adsdk.db.ReportHandler;
import com.qb.adsdk.filter.QBAdLog;

public class SdkForegroundListener implements ForegroundTracker.ForegroundListener {
    @Override
    public void onBecameForeground() {
        QBAdLog.d("Foreground", "onBecameForeground");


    }

    @Override
    public void onBecameBackground() {
        QBAdLog.d("ReportManager##onBecameBackground:report()");
        ReportHandler reportHandler = ReportManager.ReportManagerHolder.instance.reportHandler;
        if (reportHandler != null) {
            reportHandler.sendAllMessage();
        }
    }
}
