package com.pelvirio.wswdw.module.home.ui

import android.os.Looper
import app.lottery.dialog.LotteryRollDialog
import app.model.IndexHolder
import app.model.MarkerModel
import com.pelvirio.wswdw.module.task.TaskTestSupport
import com.pelvirio.wswdw.databinding.ActivityMainBinding
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's tabs move the pager and the selection; the lottery event opens the daily roll; back twice exits. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The app opens the main screen for a logged-in user: without a token its requests answer 444, which logs out. */
    @Before
    fun loggedIn() {
        TaskTestSupport.loginFreshDevice()
    }

    @Test
    fun tabsSwitchPagerAndSelection() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = activity.binding as ActivityMainBinding
        binding.taskTabCl.performClick()
        assertEquals(1, binding.mainVp.currentItem)
        assertTrue(binding.taskTabIv.isSelected)
        assertFalse(binding.homeTabIv.isSelected)
        assertTrue(binding.taskTabTv.strokeEnable)
        // Other screens switch tabs through the IndexHolder event.
        EventBus.getDefault().post(IndexHolder(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.mainVp.currentItem)
        assertTrue(binding.mineTabIv.isSelected)
        assertFalse(binding.taskTabIv.isSelected)
    }

    @Test
    fun markerEventOpensDailyRollOnHomeTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.binding as ActivityMainBinding).taskTabCl.performClick()
        EventBus.getDefault().post(MarkerModel())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, (activity.binding as ActivityMainBinding).mainVp.currentItem)
        assertTrue(ShadowDialog.getShownDialogs().any { it is LotteryRollDialog }) // the red package may open over it
    }

    @Test
    fun backTwiceExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
