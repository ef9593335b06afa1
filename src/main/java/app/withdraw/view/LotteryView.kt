/*
 * Callbacks through which a lottery presenter hands loaded data to its screen, each method
 * receiving one already-built entity, plus a second loading-hide hook.
 */
package app.withdraw.view

import app.home.model.entity.AccountLevelEntity
import app.home.model.entity.AnswerEntity
import app.home.model.entity.AnswerRightEntity
import app.home.model.entity.AlipayRedPackageEntity
import app.home.model.entity.AlipaySignInEntity
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.model.base.BaseView

interface LotteryView : BaseView {

    fun showNotice(value: AccountLevelEntity)

    /**
     * The page type is fixed to LargeWithdrawEntity rows, so implementations get typed withdraw
     * items.
     */
    fun showLotteryPage(value: LargeWithdrawPageEntity<LargeWithdrawEntity>)


    fun showRewardDialog(value: AnswerRightEntity)

    fun hideLoading2()

    fun showAnswerResult(value: AlipayRedPackageEntity)

    fun showWithdrawResult(value: AlipaySignInEntity)

    fun showRecords(value: List<AnswerEntity>)

}
