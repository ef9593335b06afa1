/*
 * The view TaskPresenter and its callbacks (f.j.a.g.h.callback.*) talk to; TaskFragment and
 * NewTaskFragment implement it. The list callbacks call onEmptyData (the task tab's list) or
 * renderTaskData (the sign-in week and welfare lists); the claim callbacks call onBalanceLoaded or
 * onBalanceUpdated with the new balance; the withdraw callback calls onAmountSelected or
 * onErrorMessage; failures call showRetryView or showEmpty. Each screen overrides only what it
 * shows, the rest do nothing.
 */
package app.module.task.view

import app.model.base.BaseView
import app.model.withdraw.WithdrawResultEntity
import app.task.entity.TaskReceiveRewardEntity
import app.task.entity.TaskRespEntity
import app.task.entity.TaskSignRespEntity

interface TaskView : BaseView {
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showEmpty() {}
    fun showRetryView() {}
    fun showCheckNetworkToast() {}
    fun onEmptyData(data: TaskRespEntity?) {}
    fun renderTaskData(data: TaskSignRespEntity?) {}
    fun onBalanceLoaded(entity: TaskReceiveRewardEntity?) {}
    fun onBalanceUpdated(entity: TaskReceiveRewardEntity?) {}
    fun onRewardReceived(entity: TaskReceiveRewardEntity?) {}
    fun onAmountSelected(amount: WithdrawResultEntity?) {}
    fun onErrorMessage(message: String) {}
}
