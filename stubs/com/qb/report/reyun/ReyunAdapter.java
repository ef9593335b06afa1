/*
 * Stand-in for the reporting library's Reyun adapter (com.qb.report.reyun; not served). startReyunActive releases
 * the install's activation: it records status 1 in the preferences "qb-report-reyun-adapter" (which
 * app.tracking.ReyunAdapter2 reads at its next init to schedule its reports) and runs the activate runnable the ad
 * SDK installed. onEvent forwards an attribution event to the report server through QBReporter.
 */
package com.qb.report.reyun;

import android.content.Context;

import com.qb.report.QBReporter;

import java.util.Map;

public class ReyunAdapter {
    private static final ReyunAdapter INSTANCE = new ReyunAdapter();

    private Runnable activateRunnable;
    public boolean activated;

    public static ReyunAdapter getInstance() {
        return INSTANCE;
    }

    public void setActivateRunnable(Runnable runnable) {
        this.activateRunnable = runnable;
    }

    public void startReyunActive() {
        if (activated) return;
        activated = true;
        Context context = QBReporter.getContext();
        if (context != null) {
            context.getSharedPreferences("qb-report-reyun-adapter", Context.MODE_PRIVATE)
                    .edit().putInt("status", 1).apply();
        }
        if (activateRunnable != null) activateRunnable.run();
    }

    public void onEvent(Context context, String event, Map<String, ?> params) {
        QBReporter.onEvent(event, params);
    }
}
