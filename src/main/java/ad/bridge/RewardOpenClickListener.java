/*
 * Same flow as the claim listener but with a different type value, so both buttons report one
 * event name and are told apart only by type.
 */
package ad.bridge;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/**
 * 奖励开启点击监听器
 */
public final class RewardOpenClickListener implements View.OnClickListener {
    public final WithdrawDialogs.DialogListener listener;
    public final AlertDialog dialog;

    public RewardOpenClickListener(WithdrawDialogs.DialogListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Shares the ClickDebounce timestamp with the other reward listeners; a rejected tap still
        // moves the timestamp forward.
        boolean tooFast = currentTimeMillis - ClickDebounce.lastClickTime < 1000L;
        ClickDebounce.lastClickTime = currentTimeMillis;
        if (!tooFast) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type", "\u5f00");
            AnalyticsTracker.INSTANCE.trackEventWithParams("answer_reward_get_200", properties);
            // This listener never dismisses the dialog itself.
            this.listener.onAgree(this.dialog);
        }
    }
}
