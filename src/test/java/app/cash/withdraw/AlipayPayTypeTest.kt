/*
 * Drives the withdraw pay-type dialog for a freshly logged-in user: the app's login API creates
 * the user, its token goes into MmkvStore and UserSession, and a WithdrawPresenter gets a view
 * that only records whether showLoading ran. The dialog is shown with a single Alipay entry, its
 * first row is clicked, and the main looper is pumped until a toast appears. The test then checks
 * the toast's text and that loading never started, which shows that no withdraw request began.
 */
package app.cash.withdraw

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ad.bridge.MmkvStore
import app.manager.UserSession
import app.model.withdraw.WithdrawPageEntity
import app.model.withdraw.WithdrawPayTypeEntity
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import cash.withdraw.presenter.WithdrawPresenter
import cash.withdraw.view.WithdrawView
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference
import com.pelvirio.wswdw.module.task.TaskTestSupport

/**
 * Picking Alipay for a user without a bound Alipay account runs the real Alipay SDK's authorization; under
 * Robolectric it answers 4000 (not authorized), so the app shows its retry toast and sends no withdraw.
 */
@RunWith(RobolectricTestRunner::class)
class AlipayPayTypeTest {

    @Test
    fun alipayWithoutAuthCodeShowsRetryAndSendsNothing() {
        TaskTestSupport.settle()
        // The login call blocks on the first emission; existAliPay false registers the device as a
        // user with no Alipay account.
        val user = AdRepository.AdRepositoryHolder.apiHolder.api.login(mapOf("deviceId" to "alipay-test", "umengId" to "",
            "existAliPay" to false, "agreeProtocol" to true)).blockingFirst().data!!
        MmkvStore.put("USER_TOKEN", user.token)
        UserSession.currentUser = user
        var loading = false
        val view = object : WithdrawView {
            override fun showLoading() { loading = true }
            override fun hideLoading() {}
            override fun showWithdrawList(i: WithdrawPageEntity?) {}
            override fun onWithdrawResult(n1: WithdrawResultEntity?) {}
            override fun onWithdrawFail(reason: String) {}
        }
        // The presenter holds the view only weakly, so the local val is what keeps the recording
        // view alive for the whole test.
        val presenter = WithdrawPresenter().also { it.viewRef = WeakReference(view) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)

        PayTypeDialogLauncher().showPayTypeDialog(activity, presenter, 1, 300,
            arrayListOf(WithdrawPayTypeEntity(300, "", 2, "支付宝", "", "", 0)))
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvChoosePay)
        // The dialog's RecyclerView creates its row views only during layout, so it is measured
        // and laid out at 1080 by 400 before getChildAt(0) can return the row to click.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 400)
        list.getChildAt(0).performClick()

        val end = System.currentTimeMillis() + 10_000
        // The wait polls for any toast up to 10 s of wall time; if none appears, getLatestToast
        // stays null and the text check below fails.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("授权失败\n请重试", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastTv).text.toString())
        assertFalse(loading)
    }
}
