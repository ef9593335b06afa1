/*
 * Builds and shows a withdrawal-success dialog when run, so it must run on the activity's UI
 * thread. It inflates the layout, wires the close and agree buttons to handlers that share one
 * WithdrawDialogListener and the dialog, picks a status label and background from the channel, and
 * writes a title with the amount colored. Back presses and outside taps cannot dismiss the dialog.
 */
package app.task.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.shuke.cyyhja.R;

import ad.bridge.AlertPresentLambda;
import ad.bridge.GuideCloseAction;

import common.ui.view.ext.ViewClickKt;

import java.math.BigDecimal;

/**
 * 提现成功对话框任务
 */
public final class WithdrawSuccessDialogTask implements Runnable {
    public final Activity activity;
    /**
     * Raw amount; run divides it by 1000 before showing it.
     */
    public final int amount;
    /**
     * 1 and 2 select the two status styles; any other value leaves the status view as inflated.
     */
    public final int channel;

    public WithdrawSuccessDialogTask(Activity activity, int amount, int channel) {
        this.activity = activity;
        this.amount = amount;
        this.channel = channel;
    }

    @Override
    public final void run() {
        WithdrawDialogCloseListener listener = new WithdrawDialogCloseListener();
        int color = ContextCompat.getColor(this.activity, R.color.color_FC4543);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_alipay_sign_in_withdraw_success, null);
        AlertDialog dialog = new AlertDialog.Builder(this.activity, R.style.DialogTheme).setView(view).create();
        TextView tvAgree = (TextView) view.findViewById(R.id.tvAgree);
        View imgCloseBtn = view.findViewById(R.id.imgCloseBtn);
        // Both handlers receive the same listener instance and the same dialog.
        ViewClickKt.bindClick(imgCloseBtn, new GuideCloseAction(listener, dialog));
        ViewClickKt.bindClick(tvAgree, new AlertPresentLambda(listener, dialog));
        TextView tvStatus = (TextView) view.findViewById(R.id.tvWithdrawSuccessStatus);
        if (this.channel != 1) {
            if (this.channel == 2) {
                tvStatus.setText("\u652f\u4ed8\u5b9d\u6253\u6b3e\u4e2d");
                tvStatus.setBackgroundResource(R.drawable.bg_alipay_sign_in_withdraw_success_status);
            }
        } else {
            tvStatus.setText("\u5fae\u4fe1\u6253\u6b3e\u4e2d");
            tvStatus.setBackgroundResource(R.drawable.bg_wechat_withdraw_success_status);
        }
        // Worked values: amount 1500 gives 1.500, stripped to "1.5"; 20000 gives 20.000, which
        // stripTrailingZeros turns into 2E+1, so toPlainString is needed to print "20".
        TextView tvTitle = (TextView) view.findViewById(R.id.tvWithdrawSuccessTitle);
        // 金额除以 1000，保留 3 位小数（舍去），并去掉末尾的 0
        String money = new BigDecimal(String.valueOf(this.amount))
                .divide(new BigDecimal(String.valueOf(1000)), 3, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros()
                .toPlainString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\u63d0\u73b0");
        // start marks where the number begins, so only the figure gets the color span, not the
        // prefix or the suffix.
        int start = builder.length();
        builder.append(money);
        // INCLUSIVE_EXCLUSIVE keeps the suffix appended next from picking up the color.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("\u5143");
        tvTitle.setText(builder);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dim amount is set only after show, and getWindow can return null, hence the check.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.9F);
        }
    }
}
