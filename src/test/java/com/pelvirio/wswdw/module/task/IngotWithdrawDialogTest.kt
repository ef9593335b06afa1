/*
 * Both tests log in a fresh device, open the dialog over a bare activity and tap its agree button,
 * then step the main looper until the dialog that carries the answer appears. The first test reads
 * the refusal title from that dialog. The second test first earns ingots with right answers and
 * reloads the user, then checks that the count drops by 1000 once the follow-up dialog's button is
 * tapped.
 */
package com.pelvirio.wswdw.module.task

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lottery.dialog.IngotWithdrawDialog
import app.manager.UserSession
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The ingot exchange dialog exchanges through the one withdraw call: refused below 1000 ingots, else it lowers them. */
@RunWith(RobolectricTestRunner::class)
class IngotWithdrawDialogTest {
    private fun openDialog(): IngotWithdrawDialog {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The app theme is set before setup creates the activity, so the dialog's views inflate
        // with it.
        controller.get().setTheme(R.style.AppTheme)
        val dialog = IngotWithdrawDialog.create(controller.setup().get())
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvAgree).performClick()
        return dialog
    }

    @Test
    fun tooFewIngotsShowsTheServersRefusal() {
        TaskTestSupport.loginFreshDevice()
        val dialog = openDialog()
        // The identity check waits until some other dialog has replaced this one as the latest
        // shown.
        TaskTestSupport.waitUntil { ShadowDialog.getLatestDialog() !== dialog }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvWithdrawSuccessTitle)
        assertEquals("元宝不足", title.text.toString())
    }

    @Test
    fun exchangeLowersTheIngots() {
        TaskTestSupport.loginFreshDevice()
        TaskTestSupport.answerRight(100)
        // Reloads the user so the ingot count includes what the right answers earned.
        UserSession.currentUser = TaskTestSupport.api.getUserInfo(false).blockingFirst().data!!
        val ingots = UserSession.currentUser!!.ingot
        openDialog()
        // The refund dialog answers; its button applies the result to the user and closes both dialogs.
        TaskTestSupport.waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvHeader) != null }
        // The tvAgree in the latest dialog is its own button, not the one already tapped in the
        // first dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvAgree).performClick()
        assertEquals(ingots - 1000, UserSession.currentUser!!.ingot)
    }
}
