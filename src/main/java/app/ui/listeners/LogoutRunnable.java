/*
 * Logs the user out from the settings screen: it records the log-out event, removes the USER_TOKEN
 * and USER entries from the shared MMKV store, then finishes with result -1 (Activity.RESULT_OK)
 * so the caller can react.
 */
package app.ui.listeners;

import android.app.Activity;

import com.pelvirio.wswdw.module.general.ui.SettingsActivity;
import com.tencent.mmkv.MMKV;

import ad.bridge.AnalyticsTracker;
import ad.bridge.MmkvStore;

public final class LogoutRunnable implements Runnable{

    public final SettingsActivity activity;

    public LogoutRunnable(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity activity = (Activity) this.activity;
        AnalyticsTracker.INSTANCE.trackEvent("set_up_account_log_out_200");
        MMKV tokenStore = MmkvStore.mmkv;
        // The store may be null; then nothing is removed, but the activity still finishes with the
        // same result.
        if (tokenStore != null) {
            tokenStore.removeValueForKey("USER_TOKEN");
        }
        MMKV userStore = MmkvStore.mmkv;
        if (userStore != null) {
            userStore.removeValueForKey("USER");
        }
        activity.setResult(-1);
        activity.finish();
    }
}
