/*
 * Builds the withdraw submission request and subscribes a WithdrawSubmitObserver, so the result
 * reaches the caller only through the listener.
 */
package app.withdraw

import ad.bridge.ThreadSwitchTransformer
import app.quiz.core.repository.AdRepository
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity

class WithdrawRequest {
    fun submitWithdraw(id: Int, type: Int, aliCode: String, payType: Int, listener: ResultCallback<WithdrawResultEntity>) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["type"] = type
        map["aliCode"] = aliCode
        map["payType"] = payType
        // Nothing is returned and the subscription is not kept, so the call cannot be cancelled
        // from here.
        AdRepository.AdRepositoryHolder.apiHolder.api.submitWithdraw(map)
                .compose(ThreadSwitchTransformer)
                .subscribe(WithdrawSubmitObserver(listener))
    }
}
