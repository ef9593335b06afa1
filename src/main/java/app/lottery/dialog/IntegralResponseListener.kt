/*
 * Handles the withdraw response for IngotWithdrawDialog: errors and messages close the dialog, and
 * a result is routed by its status to a prompt dialog, a toast, or a refund prompt. Each branch
 * logs its own analytics event before showing anything.
 */
package app.lottery.dialog

import android.util.Log
import ad.bridge.AnalyticsTracker
import ad.bridge.ToastUtils
import ad.bridge.WithdrawDialogs
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity

class IntegralResponseListener(private val dialog: IngotWithdrawDialog) : ResultCallback<Any> {
    override fun onMessage(msg: String?) {
        dialog.dismiss()
        Log.i("appdebug", "onFailure")


    }

    override fun onSuccess(data: Any?) {
        // A null result runs no branch, so the dialog stays open.
        val result: WithdrawResultEntity? = data as WithdrawResultEntity?
        if (result != null) {

            // Status 301 shows dialog texts set 0 with its title replaced by statusDesc; closing
            // that prompt dismisses both dialogs.
            if (result.status == 301) {
                AnalyticsTracker.trackEvent("integral_not_enough_100")
                val params = WithdrawDialogs.getDialogTexts(0)
                params["title"] = result.statusDesc.toString()

                WithdrawDialogs.showWithdrawDialog(
                    dialog.context,
                    params,
                    DismissOnConfirm(dialog),
                    DialogDismissTask(dialog)
                )

            } else if (result.status == 302) {
                AnalyticsTracker.trackEvent("integral_toast_100")
                ToastUtils.showToast(result.statusDesc)
                dialog.dismiss()
            } else {
                // Every status other than 301 and 302 takes this path, showing texts set 1 with
                // the reward as ingotValue.
                AnalyticsTracker.trackEvent("integral_refund_100")
                val params = WithdrawDialogs.getDialogTexts(1)
                 params["ingotValue"] = result.reward.toString()

                WithdrawDialogs.showWithdrawDialog(
                    dialog.context,
                    params,
                    RefundConfirmCallback(dialog, result),
                    ApplyAndDismissTask(dialog, result)
                )
            }

        }

    }

    override fun onComplete() {

    }
    override fun onError() {
        dialog.dismiss()
        Log.i("appdebug", "onError")
    }

}
