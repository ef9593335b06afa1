/*
 * Base for the per-format handlers that MixActivity drives. It holds the host activity and
 * scenario, which are set before initView and show, and supplies empty lifecycle hooks and a
 * null-safe finish.
 */
package com.qb.adsdk.activity;

import android.app.Activity;

public abstract class MixResponseProxy {

    public Activity activity;

    public String scenario;

    public void finish() {
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    public void initView(){};

    public abstract void show();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onResume(){};

    public void onDestroy(){};

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }
}
