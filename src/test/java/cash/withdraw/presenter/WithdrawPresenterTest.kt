/*
 * Runs WithdrawPresenter against the local BackendServer through a view that only records what it
 * is given. Before each test a new user logs in and submits ten right answers, which brings the
 * balance to 800. The test loads the withdraw list and submits the first option above that
 * balance. It then waits for the presenter to pass back the server's refusal and the unchanged
 * balance. waitFor pumps the main looper until each callback has arrived.
 */
package cash.withdraw.presenter

import android.os.Looper
import ad.bridge.MmkvStore
import app.manager.UserSession
import app.model.withdraw.WithdrawPageEntity
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import cash.withdraw.view.WithdrawView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.ref.WeakReference
import com.pelvirio.wswdw.module.task.TaskTestSupport

/**
 * The cash tab's presenter against the backend stand-in: a withdraw the balance does not cover comes back with the
 * server's refusal (the cash tab's own rules stop it earlier; this is the server's side of the same check).
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawPresenterTest {

    /**
     * Keeps only the last page and the last result; loading and failure calls are ignored.
     */
    private class RecordingView : WithdrawView {
        var page: WithdrawPageEntity? = null
        var result: WithdrawResultEntity? = null
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showWithdrawList(i: WithdrawPageEntity?) { page = i }
        override fun onWithdrawResult(n1: WithdrawResultEntity?) { result = n1 }
        override fun onWithdrawFail(reason: String) {}
    }

    private val view = RecordingView()
    /**
     * The presenter holds the view only through a WeakReference, so the view field keeps the view
     * alive for the whole test.
     */
    private val presenter = WithdrawPresenter().also { it.viewRef = WeakReference(view) }

    /** A new user who answered ten questions right today: balance 50+60+70+80+90*6 = 800 thousandths. */
    @Before
    fun loginAndAnswerTen() {
        TaskTestSupport.settle()
        val api = AdRepository.AdRepositoryHolder.apiHolder.api
        // The nanoTime suffix makes a new device on each run, so the balance starts from zero.
        val user = api.login(mapOf("deviceId" to "cash-test-" + System.nanoTime(), "umengId" to "",
            "existAliPay" to false, "agreeProtocol" to true)).blockingFirst().data!!
        MmkvStore.put("USER_TOKEN", user.token)
        UserSession.currentUser = user
        File("stubs/backend/questions.csv").readLines().filter { !it.startsWith("#") && it.isNotBlank() }.take(10)
            .forEach { val (id, right) = it.split(","); api.submitAnswer(mapOf("id" to id.toInt(), "answer" to right.toInt())).blockingFirst() }
    }

    @Test
    fun withdrawAboveBalanceGetsServerRefusal() {
        presenter.loadWithdrawList()
        waitFor { view.page != null }
        // The first option costing more than the 800 balance; the test fails here if the list has
        // none.
        val big = view.page!!.list.first { it.amount > 800 }
        presenter.submitWithdraw(big.id, 1, "", 1)
        waitFor { view.result != null }
        // The refusal comes back as an ordinary result whose statusDesc carries the server's
        // message.
        assertEquals("余额不足", view.result!!.statusDesc)
        // The balance stays at 800: the refused withdraw deducts nothing.
        assertEquals(800, view.result!!.balance)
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
