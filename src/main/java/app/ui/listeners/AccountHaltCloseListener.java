/*
 * Handles the close tap on the account halt screen by finishing the activity passed in at
 * construction; unlike the cancel path, it logs no analytics event.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvirio.wswdw.module.general.ui.AccountHaltActivity;

/*
* 静止状态-关闭点击事件
* */
public final class AccountHaltCloseListener implements View.OnClickListener{


    public final AccountHaltActivity activity;

    public AccountHaltCloseListener(AccountHaltActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountHaltActivity activity = this.activity;
        activity.finish();
    }
}
