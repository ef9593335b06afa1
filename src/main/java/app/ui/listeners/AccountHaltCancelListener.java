/*
 * Handles the cancel tap on the account halt screen: it records the analytics event
 * account_halt_cancel_200 and then finishes the activity it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvirio.wswdw.module.general.ui.AccountHaltActivity;

import ad.bridge.AnalyticsTracker;

/*
* 静止状态-取消点击事件
* */
public final class AccountHaltCancelListener implements View.OnClickListener{


    public final AccountHaltActivity activity;

    public AccountHaltCancelListener(AccountHaltActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountHaltActivity activity = this.activity;
        AnalyticsTracker.INSTANCE.trackEvent("account_halt_cancel_200");
        activity.finish();
    }
}
