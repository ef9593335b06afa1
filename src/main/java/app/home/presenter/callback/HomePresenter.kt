/*
 * Presenter bound to a LotteryView; each instance owns its own HomeModel.
 */
package app.home.presenter.callback

import app.quiz.data.HomeModel
import app.model.base.ViewRef
import app.withdraw.view.LotteryView

class HomePresenter : ViewRef<LotteryView>() {

    val model = HomeModel()


}
