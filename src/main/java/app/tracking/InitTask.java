/*
 * Posted by ReyunAdapter2.scheduleReports 5 s after the device reports: starts Reyun's TrackingIO SDK with the app
 * key and channel from the reporting properties, then runs the TrackingIO attribution query (TkioRequestTask) on
 * the report thread; its answer picks the per-channel key-behaviour config (KeyBehaviorManager.callbackHolder).
 */
package app.tracking;

import android.content.Context;

import com.qb.report.Properties;
import com.reyun.tracking.sdk.Tracking;

import app.keybehavior.KeyBehaviorManager;
import app.keybehavior.TkioRequestTask;
import app.report.ReportExecutors;

import java.util.Objects;

public final class InitTask implements Runnable {
    public final ReyunAdapter2 adapter;
    public final Context context;

    @Override
    public final void run() {
        Objects.requireNonNull(this.adapter);
        String appKey = Properties.getProperty("$ryAppKey", "");
        Tracking.initWithKeyAndChannelId(context, appKey, Properties.getInstance().getChannel());
        ReportExecutors.get().execute(
                new TkioRequestTask(KeyBehaviorManager.SingletonHolder.INSTANCE.callbackHolder, context, appKey));
    }

    public InitTask(ReyunAdapter2 adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
