package com.pelvirio.wswdw.module.home.ui

import android.os.Looper
import app.lottery.dialog.LotteryRollDialog
import app.model.IndexHolder
import app.model.MarkerModel
import backend.BackendServer
import com.pelvirio.wswdw.databinding.ActivityMainBinding
import org.greenrobot.eventbus.EventBus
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

/** The main screen's tabs move the pager and the selection; the lottery event opens the daily roll; back twice exits. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            BackendServer.start()
        }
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
        assertTrue(ShadowDialog.getLatestDialog() is LotteryRollDialog)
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
