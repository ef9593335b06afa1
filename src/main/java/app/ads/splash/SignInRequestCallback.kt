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
import ad.bridge.ThreadSwitchTransformer
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog
import com.pelvirio.wswdw.module.home.ui.MainActivity

class SignInRequestCallback(
    private val dialog: AlipaySignInDialog,
) : ResultCallback {

    override fun onMessage(message: String) {
        // Failure paths dismiss first, then hide loading; the host context must be a MainActivity
        // or the cast throws.
        dialog.dismiss()
        AppLogger.info("onFailure")
        (dialog.hostContext as MainActivity).hideLoading()
    }

    override fun onComplete() {
        (dialog.hostContext as MainActivity).hideLoading()
    }

    override fun onError() {
        dialog.dismiss()
        AppLogger.info("onError")
        (dialog.hostContext as MainActivity).hideLoading()
    }

    override fun onSuccess(data: Any?) {
        // Null data passes this cast and skips both the query and the amount update.
        val result = data as WithdrawResultEntity?
        if (result != null) {
            AdRepository.AdRepositoryHolder.apiHolder.api.querySignInInfo().compose(ThreadSwitchTransformer)
                .subscribe(AlipaySignInSubscriber(dialog))
            dialog.rewardAmount = result.amount
        }
    }
}
