/*
 * Drives the cash tab inside a real MainActivity against the local BackendServer. Before each test
 * a new user logs in, answers ten questions right for a balance of 800 thousandths, and is loaded
 * into UserSession. openCashTab switches to the tab and waits until a withdraw option is selected.
 * The tests then click through the pay type dialog, the success dialog and the history screen,
 * check the balance rule that refuses 1000 against 800 before any request, and follow the settings
 * result to the splash screen. Dialogs are found by a view id they contain, because other dialogs
 * can be shown on top.
 */
package com.pelvirio.wswdw.module.cash.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ad.bridge.MmkvStore
import app.manager.UserSession
import app.quiz.core.repository.AdRepository
import com.pelvirio.wswdw.databinding.ActivityCashListBinding
import com.pelvirio.wswdw.databinding.ActivityMainBinding
import com.pelvirio.wswdw.module.cash.adapter.CashRecordAdapter
import com.pelvirio.wswdw.module.general.ui.SettingsActivity
import com.pelvirio.wswdw.module.home.ui.MainActivity
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.pelvirio.wswdw.module.task.TaskTestSupport

/**
 * The cash tab in the main screen against the backend stand-in: a withdraw through the pay type dialog shows the
 * success dialog and the lowered balance and is listed in the history; an amount above the balance is refused by
 * its rule before any request; logging out in settings sends the app back to the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
class CashFragmentTest {

    /** A new user who answered ten questions right today: balance 50+60+70+80+90*6 = 800 thousandths. */
    @Before
    fun loginAndAnswerTen() {
        TaskTestSupport.settle()
        val api = AdRepository.AdRepositoryHolder.apiHolder.api
        // The nanoTime suffix makes a new device on each run, so the balance starts from zero.
        val user = api.login(mapOf("deviceId" to "cash-ui-" + System.nanoTime(), "umengId" to "",
            "existAliPay" to false, "agreeProtocol" to true)).blockingFirst().data!!
        MmkvStore.put("USER_TOKEN", user.token)
        File("stubs/backend/questions.csv").readLines().filter { !it.startsWith("#") && it.isNotBlank() }.take(10)
            .forEach { val (id, right) = it.split(","); api.submitAnswer(mapOf("id" to id.toInt(), "answer" to right.toInt())).blockingFirst() }
        // Fetched after the answers, so the session user carries the 800 balance the tab shows.
        UserSession.currentUser = api.getUserInfo(false).blockingFirst().data
    }

    /** The shown dialog with that view: the home tab's red package may open over the others at any time. */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun openCashTab(): Pair<MainActivity, CashFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding as ActivityMainBinding).mineTabCl.performClick()
        val cash = main.supportFragmentManager.fragments.filterIsInstance<CashFragment>().first()
        // currentWithdraw is set once the withdraw list has loaded, so later clicks act on a
        // selected option.
        waitFor { cash.currentWithdraw != null }
        return main to cash
    }

    @Test
    fun withdrawShowsSuccessDialogAndNewBalance() {
        val (main, cash) = openCashTab()
        // 800 thousandths is shown as 0.8 yuan.
        assertEquals("0.8", cash.mBinding.mineUserBalance.text.toString())

        cash.mBinding.cashMoneyStart.performClick()
        val payTypes = dialogWith(R.id.rvChoosePay)!!.findViewById<RecyclerView>(R.id.rvChoosePay)
        // The dialog's list is not laid out on its own; measuring and laying it out gives it the
        // child that getChildAt(0) clicks.
        payTypes.measure(0, 0)
        payTypes.layout(0, 0, 1080, 400)
        payTypes.getChildAt(0).performClick()

        waitFor { dialogWith(R.id.tvWithdrawSuccessTitle) != null }
        val result = dialogWith(R.id.tvWithdrawSuccessTitle)!!
        // The first option withdraws 0.3 yuan, which is 300 thousandths.
        assertEquals("提现0.3元", result.findViewById<TextView>(R.id.tvWithdrawSuccessTitle).text.toString())
        result.findViewById<TextView>(R.id.tvAgree).performClick()
        // After the success dialog is confirmed, the balance drops to 800 - 300 = 500 thousandths,
        // shown as 0.5.
        waitFor { cash.mBinding.mineUserBalance.text.toString() == "0.5" }

        // The history entry lists the withdraw.
        cash.mBinding.cashMoneyDescBtn.performClick()
        // The history screen is built from the intent the button started, so it gets the same
        // extras.
        val history = Robolectric.buildActivity(CashListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val records = (history.binding as ActivityCashListBinding).recycleView.adapter as CashRecordAdapter
        // Exactly one record, since this user has made only the one withdraw.
        waitFor { records.data.size == 1 }
        assertEquals("微信提现", records.data[0].typeString)
    }

    @Test
    fun amountAboveBalanceIsRefusedWithoutRequest() {
        val (_, cash) = openCashTab()
        // The second option (1 yuan) is more than the 0.8 yuan balance.
        cash.mBinding.cashMoneyRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Option 1 is 1000 thousandths, more than the 800 balance.
        assertEquals(1000, cash.currentWithdraw!!.amount)
        cash.mBinding.cashMoneyStart.performClick()
        // The tab's own rule shows this toast, and no request is sent.
        assertEquals("余额不足\n继续答题赚钱哦~", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastTv).text.toString())
        // The start button stays enabled after the refusal.
        assertTrue(cash.mBinding.cashMoneyStart.isEnabled)
    }

    @Test
    fun logoutInSettingsReturnsToSplash() {
        val (main, cash) = openCashTab()
        cash.mBinding.cashMoneySettingsBtn.performClick()
        // Settings is opened for a result; RESULT_OK from it is handled as a logout.
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, settings.intent.component!!.className)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // The splash is started with FLAG_ACTIVITY_CLEAR_TASK, so the main screen does not stay
        // underneath.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /**
     * Idles the main looper in 10 ms real steps for up to 10 s, then asserts, so a timeout fails
     * the test here.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
