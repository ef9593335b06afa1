package com.pelvirio.wswdw.module.task

import ad.bridge.AppInfo
import android.view.View
import app.manager.UserSession
import com.pelvirio.wswdw.module.home.ui.MainActivity
import com.pelvirio.wswdw.module.task.ui.NewTaskFragment
import com.pelvirio.wswdw.module.task.ui.TaskFragment
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import ad.bridge.MoneyFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The task tab from MainActivity: the list from the stand-in, a claim after the reward video, the sign-in week. */
@RunWith(RobolectricTestRunner::class)
class TaskTabTest {
    private fun openTaskTab(): TaskFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.task_tab_cl).performClick()
        return activity.supportFragmentManager.fragments.filterIsInstance<TaskFragment>().single()
    }

    @Test
    fun claimAfterTheRewardVideoRaisesTheBalance() {
        TaskTestSupport.loginFreshDevice()
        TaskTestSupport.answerRight(5)
        UserSession.currentUser = TaskTestSupport.api.getUserInfo(false).blockingFirst().data
        val balance = UserSession.currentUser!!.balance
        val fragment = openTaskTab()
        // The stand-in's four tasks render; the first (5 right answers, reward 100) can be claimed.
        TaskTestSupport.waitUntil { fragment.ingotAdapter!!.data.size == 4 && fragment.binding.taskRv.findViewHolderForAdapterPosition(0) != null }
        AppInfo.lastTime = 0
        fragment.binding.taskRv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.task_action_lottie).performClick()
        // After the video the claim answers, the session balance rises and the reloaded row shows it done.
        TaskTestSupport.waitUntil { fragment.ingotAdapter!!.data[0].status == 2 }
        assertEquals(balance + 100, UserSession.currentUser!!.balance)
        // The header counts up to the new balance once the video is closed.
        val shown = String.format(fragment.getString(R.string.home_top_balance_text), MoneyFormat.formatThousands(balance + 100))
        TaskTestSupport.waitUntil { fragment.binding.taskWithdrawMoneyTv.text.toString() == shown }
    }

    @Test
    fun signInWeekClaimsTodayOnce() {
        TaskTestSupport.loginFreshDevice()
        TaskTestSupport.answerRight(5)
        val tab = openTaskTab()
        tab.binding.taskSignInEntryTv.performClick()
        TaskTestSupport.waitUntil { tab.childFragmentManager.fragments.isNotEmpty() }
        val fragment = tab.childFragmentManager.fragments.filterIsInstance<NewTaskFragment>().single()
        // the button is enabled from its layout on: wait for the week's render, which binds the claim
        TaskTestSupport.waitUntil { fragment.binding.taskSignInTv.text.toString() == "签到" }
        fragment.binding.taskSignInLl.performClick()
        TaskTestSupport.waitUntil { !fragment.binding.taskSignInLl.isEnabled }
        assertEquals("明日再来", fragment.binding.taskSignInTv.text.toString())
        assertFalse(fragment.binding.taskSignInLl.isEnabled)
    }
}
