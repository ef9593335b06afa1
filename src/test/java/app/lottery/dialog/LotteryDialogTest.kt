/*
 * Checks the two lottery dialogs and the large-withdraw list against the local BackendServer. For
 * the dialogs, each test logs in its own device and submits the first ten right answers, which
 * gives the chances and balance the draws need. runUntil then pumps the main looper while
 * background calls return. The roll dialog is drawn once for the daily roll and once from the
 * welfare task; LotteryDialog is driven through its start button or through startLottery with a
 * result already set. The DailyLotteryAdapter tests bind LargeWithdrawEntity rows of each status
 * and read the start button and progress bar they show, then rebind rows with new states.
 */
package app.lottery.dialog

import ad.bridge.MmkvStore
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import com.pelvirio.wswdw.module.lottery.adapter.DailyLotteryAdapter
import androidx.appcompat.app.AppCompatActivity
import app.manager.UserSession
import app.quiz.core.repository.AdRepository
import backend.BackendServer
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import com.pelvirio.wswdw.module.task.TaskTestSupport

/** The withdraw lottery spin draws its prize from the backend stand-in; the large-withdraw rows show their actions. */
@RunWith(RobolectricTestRunner::class)
class LotteryDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once per class, before any test sends a request.
            BackendServer.start()
        }
    }

    /**
     * Polls done up to 300 times, each time advancing the main looper by 100 ms (30 s of looper
     * time in all) with a 10 ms real sleep so network threads can answer. On timeout it returns
     * without failing, and the assertions that follow catch it.
     */
    private fun runUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** A new device's user with ten right answers: the first large withdraw (id 1) can be drawn. */
    private fun userWithTenRightAnswers(device: String) {
        TaskTestSupport.settle()
        val api = AdRepository.AdRepositoryHolder.apiHolder.api
        // Each test passes its own device, so each works on a user of its own; the same device
        // would log back into the same user.
        val user = api.login(mapOf("deviceId" to device, "umengId" to "u", "existAliPay" to false,
            "agreeProtocol" to true)).blockingFirst().data!!
        // The token goes into MmkvStore and the user into UserSession, where the dialogs' requests
        // and the balance assertions read them.
        MmkvStore.put("USER_TOKEN", user.token)
        UserSession.currentUser = user
        UserSession.userConfig = api.getConfig().blockingFirst().data
        // Skips lines starting with # and blank lines, then submits the first ten id,answer rows,
        // each blocking until answered; a row without a comma fails the destructuring.
        File("stubs/backend/questions.csv").readLines().filter { !it.startsWith("#") && it.isNotBlank() }.take(10)
            .forEach { val (id, answer) = it.split(","); api.submitAnswer(mapOf("id" to id.toInt(), "answer" to answer.toInt())).blockingFirst() }
    }

    @Test
    fun dailyRollDrawsOnce() {
        userWithTenRightAnswers("roll-test")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Id 0 is the daily roll MainActivity opens; ten right answers gave two chances.
        val dialog = LotteryRollDialog.create(activity, 0)
        dialog.show()
        dialog.binding.lotteryMoneyStart.performClick()
        // The roll ends with the result dialog over it.
        runUntil { ShadowDialog.getLatestDialog() !== dialog }
        // A 200 draw copies its balance into UserSession's user and spends one of the two chances,
        // leaving 1.
        assertEquals(200, dialog.result!!.status)
        assertEquals(dialog.result!!.balance, UserSession.currentUser!!.balance)
        assertEquals(1, UserSession.currentUser!!.lotteryNumber)
        // The roll dialog stays open beneath the result dialog.
        assertTrue(dialog.isShowing)
        // The task tab's done welfare task (id 301, ten right answers) opens the same roll, once, spending no chance.
        val welfare = LotteryRollDialog.create(activity, 301).apply { show() }
        welfare.binding.lotteryMoneyStart.performClick()
        // Here the wait is for the result itself, not for a new dialog over it.
        runUntil { welfare.result != null }
        // lotteryNumber is still 1, so this draw spent no chance.
        assertEquals(200 to 1, welfare.result!!.status to welfare.result!!.lotteryNumber)
    }

    @Test
    fun spinDrawsPrizeAndUpdatesBalance() {
        userWithTenRightAnswers("lottery-test")
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var won = -1
        // won starts at -1, so the last assertion shows this draw never called the amount
        // callback.
        val dialog = LotteryDialog(activity, 1, { amount, _ -> won = amount }, Runnable { }, R.style.DialogTheme)
        dialog.show()
        // Waits until the record list has rows, so the dialog's data has loaded before the spin
        // starts.
        runUntil { dialog.binding.recordList.adapter!!.itemCount > 0 }
        dialog.binding.lotteryMoneyStart.performClick()
        // The dialog dismisses itself once the spin ends.
        runUntil { !dialog.isShowing }
        val result = dialog.result!!
        assertEquals(200, result.status)
        assertEquals(result.balance, UserSession.currentUser!!.balance)
        // The start button is enabled again after the spin.
        assertTrue(dialog.binding.lotteryMoneyStart.isEnabled)
        assertFalse(dialog.isShowing)
        assertEquals(-1, won)
    }

    @Test
    fun aDrawAnswerWhileATickIsDueStillEndsTheSpin() {
        userWithTenRightAnswers("spin-stop-test")
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LotteryDialog(activity, 1, { _, _ -> }, Runnable { }, R.style.DialogTheme).apply { show() }
        runUntil { dialog.binding.recordList.adapter!!.itemCount > 0 }
        // The draw answer is fetched blocking and set as the result directly, so the stop depends
        // only on the queue order set up next.
        dialog.result = AdRepository.AdRepositoryHolder.apiHolder.api.submitWithdraw(mapOf("id" to 1, "type" to 3,
            "aliCode" to "", "payType" to 1)).blockingFirst().data
        // a spin tick is due when the draw answer queues the stop behind it
        dialog.handler.sendEmptyMessage(256)
        // Starts the spin with the result already present and the queued message ahead of it.
        LotteryDialog.startLottery(dialog, activity)
        runUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aDrawAnswerBeforeThePrizesArriveEndsTheSpin() {
        userWithTenRightAnswers("spin-empty-test")
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LotteryDialog(activity, 1, { _, _ -> }, Runnable { }, R.style.DialogTheme).apply { show() }
        // The result is set before the record list is waited for, so the spin starts on an empty
        // grid.
        dialog.result = AdRepository.AdRepositoryHolder.apiHolder.api.submitWithdraw(mapOf("id" to 1, "type" to 3,
            "aliCode" to "", "payType" to 1)).blockingFirst().data
        // the prize list has not been delivered yet: the grid is empty
        LotteryDialog.startLottery(dialog, activity)
        // Passing means the dialog still closes although there were no prizes to stop on.
        runUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun largeWithdrawRowsShowTheActionOfTheirState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val listener = object : DailyLotteryAdapter.OnWithdrawListener, DailyLotteryAdapter.OnAnswerListener {
            override fun onWithdraw(largeLotteryEntity: LargeWithdrawEntity) {}
            override fun onAnswer() {}
        }
        val adapter = DailyLotteryAdapter(R.layout.adapter_large_lottery, listener, listener)
        // Three right answers so far; rows read their progress from this.
        adapter.progressSource = LargeWithdrawPageEntity(3, arrayListOf())
        val now = System.currentTimeMillis()
        // Statuses 0 to 4; the first row's target is 0 right answers.
        adapter.setList((0..4).map { LargeWithdrawEntity(it, "答对{{}}题", if (it == 0) 0 else 10, it, 500, now + 60_000, now) })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Idling the looper lets the RecyclerView lay out and bind every row.
        shadowOf(Looper.getMainLooper()).idle()
        val start = (0..4).map { adapter.getViewByPosition(it, R.id.large_lottery_start) as TextView }
        // The start texts expected for statuses 0, 1, 2 and 4.
        assertEquals(listOf("去答题", "去提现", "去提现", "已过期"), listOf(start[0], start[1], start[2], start[4]).map { it.text.toString() })
        // A row with status 3 hides its start button.
        assertEquals(View.GONE, start[3].visibility)
        // Three answers against a target of 0 fill the bar to 100.
        assertEquals(100, (adapter.getViewByPosition(0, R.id.large_lottery_pb) as ProgressBar).progress)
    }

    @Test
    fun aRowBoundAgainTakesTheLookAndActionOfItsNewState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answers = 0
        val listener = object : DailyLotteryAdapter.OnWithdrawListener, DailyLotteryAdapter.OnAnswerListener {
            override fun onWithdraw(largeLotteryEntity: LargeWithdrawEntity) {}
            override fun onAnswer() { answers++ }
        }
        val adapter = DailyLotteryAdapter(R.layout.adapter_large_lottery, listener, listener)
        val now = System.currentTimeMillis()
        fun item(status: Int) = LargeWithdrawEntity(status, "答对{{}}题", 10, status, 500, now + 60_000, now)
        adapter.setList((0..3).map { item(it) })
        // Without an item animator, setData rebinds the same view holders. A change animation
        // would bind the new state to another holder and leave the TextViews captured in start
        // stale.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); itemAnimator = null; this.adapter = adapter }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        val start = (0..3).map { adapter.getViewByPosition(it, R.id.large_lottery_start) as TextView }
        // the same rows, bound again: answering to expired, counting down to answering, completed to withdrawable
        adapter.setData(0, item(4))
        adapter.setData(2, item(0))
        adapter.setData(3, item(1))
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 is now expired, so tapping it does not reach onAnswer.
        start[0].performClick()
        assertEquals(0, answers)
        // 61 s of looper time passes the end time set 60 s ahead, and row 2 shows the answering
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("去答题", start[2].text.toString())
        // Row 3, hidden while it had status 3, is visible with status 1.
        assertEquals(View.VISIBLE, start[3].visibility)
    }
}
