/*
 * Handles the confirm tap on the account halt screen. It logs account_halt_confirm_200 and takes
 * the activity's presenter. Only while that presenter still has a view attached, it sends the
 * confirm request through the API service with the thread-switching transformer applied. An
 * AccountHaltSubscriber then hands the outcome to an AccountHaltCallback built on that same
 * presenter.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvirio.wswdw.module.general.ui.AccountHaltActivity;

import app.client.core.module.general.presenter.AccountHaltCallback;
import app.client.core.module.general.presenter.AccountHaltPresenter;
import app.client.core.module.general.view.AccountHaltView;
import app.quiz.data.AccountHaltSubscriber;
import app.quiz.core.repository.AdRepository;
import ad.bridge.AnalyticsTracker;
import ad.bridge.ThreadSwitchTransformer;

/*
* 静止状态-确定点击事件
* */
public final class AccountHaltConfirmListener implements View.OnClickListener{


    public final AccountHaltActivity activity;

    public AccountHaltConfirmListener(AccountHaltActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountHaltActivity activity = this.activity;
        AnalyticsTracker.INSTANCE.trackEvent("account_halt_confirm_200");
        AccountHaltPresenter accountHaltPresenter = (AccountHaltPresenter)activity.getPresenter();
        // Without an attached view the request is skipped entirely, so a tap after the view
        // detaches sends nothing.
        if (accountHaltPresenter.getView() != null) {
            AccountHaltView accountHaltView = (AccountHaltView)accountHaltPresenter.getView();
            if (accountHaltView != null) {
                accountHaltView.showLoading();
            }
            AccountHaltCallback callback = new AccountHaltCallback(accountHaltPresenter);
            // 请求接口，结果交给 presenter 的回调处理
            AdRepository.AdRepositoryHolder.apiHolder.getApi().confirmAccountHalt().compose(ThreadSwitchTransformer.INSTANCE).subscribe(new AccountHaltSubscriber(callback));
        }
    }
}
