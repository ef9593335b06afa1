package com.pelvirio.wswdw.module.home.ui

import android.os.Looper
import app.model.IndexHolder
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

/** The main screen's tabs move the pager and the selection; back twice within two seconds exits. */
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
    fun backTwiceExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
