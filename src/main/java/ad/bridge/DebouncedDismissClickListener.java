/*
 * Handles an abandon click: outside a one-second window it records an analytics event, runs the
 * optional action, then dismisses the dialog.
 */
package ad.bridge;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 防抖关闭点击监听器
 */
public final class DebouncedDismissClickListener implements View.OnClickListener {
    public final Runnable action;
    public final AlertDialog dialog;

    public DebouncedDismissClickListener(Runnable action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The shared ClickDebounce timestamp is updated even when the click is rejected, so taps
        // 600 ms apart keep being ignored.
        boolean tooFast = currentTimeMillis - ClickDebounce.lastClickTime < 1000L;
        ClickDebounce.lastClickTime = currentTimeMillis;
        if (!tooFast) {
            AnalyticsTracker.INSTANCE.trackEvent("answer_reward_abandon_200");
            if (this.action != null) {
                this.action.run();
            }
            this.dialog.dismiss();
        }
    }
}
