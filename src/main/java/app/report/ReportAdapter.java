/*
 * A plug-in of the reporting library (com.qb.report.QBReporter): init when the library starts (isDebug picks the QA
 * report hosts), updateDeviceInfo once the device id is known. app.tracking.ReyunAdapter2 is the one there is.
 */
package app.report;

import android.content.Context;

public interface ReportAdapter {
    void init(Context context, boolean isDebug);

    void updateDeviceInfo(Context context);
}
