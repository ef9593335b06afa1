/*
 * Handles the result of a sign-in reward request. Errors and messages dismiss the sign-in dialog,
 * log and hide the host's loading indicator. On success the reward amount is stored and sign-in
 * info is queried again, with the result going to a subscriber bound to the same dialog.
 */
package app.ads.splash

import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import ad.bridge.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog
import com.pelvirio.wswdw.module.base.BaseActivity

class SignInRequestCallback(
    private val dialog: AlipaySignInDialog,
) : ResultCallback<WithdrawResultEntity> {

    override fun onMessage(message: String?) {
        // Failure paths dismiss first, then hide loading; the host context must be a MainActivity
        // or the cast throws.
        dialog.dismiss()
        AppLogger.info("onFailure")
        (dialog.mContext as BaseActivity).hideLoading()
    }

    override fun onComplete() {
        (dialog.mContext as BaseActivity).hideLoading()
    }

    override fun onError() {
        dialog.dismiss()
        AppLogger.info("onError")
        (dialog.mContext as BaseActivity).hideLoading()
    }

    override fun onSuccess(data: WithdrawResultEntity?) {
        // Null data skips both the query and the amount update.
        val result = data
        if (result != null) {
            AdRepository.AdRepositoryHolder.apiHolder.api.querySignInInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AlipaySignInSubscriber(dialog))
            dialog.pendingItemId = result.amount
        }
    }
}
