/*
 * Handles the claim button of a reward dialog: after the shared one-second debounce it sends
 * answer_reward_get_200 with a type property and passes the dialog to onAgree.
 */
package ad.bridge;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/**
 * 奖励获取点击监听器
 */
public final class RewardGetClickListener implements View.OnClickListener {
    public final WithdrawDialogs.DialogListener listener;
    public final AlertDialog dialog;

    public RewardGetClickListener(WithdrawDialogs.DialogListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Shares the ClickDebounce timestamp with the other reward listeners, so a tap on any of
        // them blocks this one for a second.
        boolean tooFast = currentTimeMillis - ClickDebounce.lastClickTime < 1000L;
        ClickDebounce.lastClickTime = currentTimeMillis;
        if (!tooFast) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type", "\u9886\u53d6");
            AnalyticsTracker.INSTANCE.trackEventWithParams("answer_reward_get_200", properties);
            // This listener never dismisses the dialog itself.
            this.listener.onAgree(this.dialog);
        }
    }
}
