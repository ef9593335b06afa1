/*
 * Puts one large-withdraw list row into its expired look. It hides the time view, shows a grey tip
 * with the reward amount, and turns the start button into a grey 已过期 button. The views and the
 * item are captured from the adapter row at construction. The CountDownTextView is used only to
 * reach a Context for the colour lookup.
 */
package app.lottery.action;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvirio.wswdw.widget.CountDownTextView;
import com.shuke.cyyhja.R;

import app.lottery.entity.LargeWithdrawEntity;

import java.math.BigDecimal;

public final class LargeLotteryExpiredTask implements Runnable {
    public final BaseViewHolder $holder;
    public final TextView $largeLotteryStart;
    public final TextView $largeLotteryTips;
    public final LargeWithdrawEntity $item;
    public final CountDownTextView $this_apply;

    /**
     * Argument order differs from field order: the first TextView is the tips view and the last
     * TextView is the start button.
     */
    public LargeLotteryExpiredTask(BaseViewHolder baseViewHolder, TextView textView, CountDownTextView countDownTextView, LargeWithdrawEntity largeWithdrawEntity, TextView textView2) {
        this.$holder = baseViewHolder;
        this.$largeLotteryTips = textView;
        this.$this_apply = countDownTextView;
        this.$item = largeWithdrawEntity;
        this.$largeLotteryStart = textView2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseViewHolder holder = this.$holder;
        holder.setGone(R.id.large_lottery_time, true);
        TextView largeLotteryTips = this.$largeLotteryTips;
        largeLotteryTips.setVisibility(0);
        CountDownTextView it = this.$this_apply;
        largeLotteryTips.setTextColor(it.getContext().getResources().getColor(R.color.color_999999, null));
        // Converts the reward to yuan, rounded down to three decimals.
        BigDecimal b1 = new BigDecimal(String.valueOf(this.$item.getReward()));
        BigDecimal b2 = new BigDecimal(String.valueOf(1000));
        // Rounding mode 1 is BigDecimal.ROUND_DOWN. For example, a reward of 12345 gives 12.345
        // and a reward of 999 gives 0.999.
        BigDecimal quotient = b1.divide(b2, 3, 1);
        // stripTrailingZeros alone could yield exponent form, so toPlainString is needed. For
        // example, 10000 gives 10.000, which strips to 1E+1 and prints as 10, while 1500 prints as
        // 1.5.
        String plainString = quotient.stripTrailingZeros().toPlainString();
        largeLotteryTips.setText(plainString + "元可提现");
        TextView largeLotteryStart = this.$largeLotteryStart;
        largeLotteryStart.setVisibility(0);
        largeLotteryStart.setText("已过期");
        largeLotteryStart.setBackgroundResource(R.drawable.shape_cash_gray_btn_bg);
        common.ui.view.ext.ViewClickKt.bindClick(largeLotteryStart, NoOpAction.INSTANCE);
    }
}
