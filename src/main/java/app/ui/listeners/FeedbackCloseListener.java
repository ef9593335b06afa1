/*
 * Closes the feedback screen: a tap finishes the FeedbackActivity given at construction, with no
 * result set and no analytics event.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.pelvirio.wswdw.module.general.ui.FeedbackActivity;

public final class FeedbackCloseListener implements View.OnClickListener {

    public final FeedbackActivity activity;
    public FeedbackCloseListener(FeedbackActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
