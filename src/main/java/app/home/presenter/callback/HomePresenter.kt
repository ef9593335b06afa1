/*
 * Presenter of the home tab (view: HomeFragment as LotteryView). Each request goes through
 * HomeModel and its answer reaches the view through the callback of the same kind: an answer
 * result -> showRewardDialog, the red package -> showAnswerResult, the daily large withdraws ->
 * showLotteryPage, the sign-in days -> showWithdrawResult, local questions -> showRecords.
 */
package app.home.presenter.callback

import app.common.core.module.home.model.DetailEntitySubscriber
import app.quiz.data.HomeModel
import app.model.base.ViewRef
import app.withdraw.view.LotteryView

class HomePresenter : ViewRef<LotteryView>() {
    val model = HomeModel()

    fun submitAnswer(params: Map<String, Any>) {
        model.submitAnswer(params).subscribe(DetailEntitySubscriber(HomeEntityCallback(this)))
    }

    fun getRedPackage() {
        model.queryRedPackage().subscribe(DetailEntitySubscriber(AnswerEntityCallback(this)))
    }

    fun getSignInInfo() {
        model.querySignInInfo().subscribe(DetailEntitySubscriber(QuestionEntityCallback(this)))
    }

    fun getLotteryPage() {
        model.getWithdrawList().subscribe(DetailEntitySubscriber(ThemeEntityCallback(this)))
    }

    /** Ad price report; its answer is not needed. */
    fun reportEcpm(params: Map<String, Any>) {
        model.reportEcpm(params).subscribe(DetailEntitySubscriber(EmptyVoidCallback()))
    }

    fun getLocalQuestions(startId: Int, pageSize: Int) {
        val callback = LocalListCallback(this)
        model.getLocalQuestions(startId, pageSize).subscribe({ callback.onSuccess(it) }, { callback.onError() })
    }
}
