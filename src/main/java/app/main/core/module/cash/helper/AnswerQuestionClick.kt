/*
 * "去答题" on the cash tab's lottery row, shown while no lottery chance is left: switches MainActivity to the home
 * (quiz) tab through the IndexHolder event, where answering earns the next chance.
 */
package app.main.core.module.cash.helper

import android.view.View
import app.model.IndexHolder
import org.greenrobot.eventbus.EventBus

object AnswerQuestionClick : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(IndexHolder(0))
    }
}
