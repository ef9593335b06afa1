/*
 * Closes the settings screen by finishing the SettingsActivity given at construction; it sets no
 * result, unlike the log-out path, which sets -1 first.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.pelvirio.wswdw.module.general.ui.SettingsActivity;

public final class SettingsCloseListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public SettingsCloseListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
