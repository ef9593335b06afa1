/*
 * "去抽奖" on the cash tab's lottery row, shown while the user has lottery chances: posts MarkerModel, on which
 * MainActivity switches to the home tab and opens the lottery dialog.
 */
package app.main.core.module.cash.helper

import android.view.View
import app.model.MarkerModel
import org.greenrobot.eventbus.EventBus

object LotteryClick : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(MarkerModel())
    }
}
