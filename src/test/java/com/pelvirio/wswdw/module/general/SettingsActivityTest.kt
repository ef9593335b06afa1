package com.pelvirio.wswdw.module.general

import android.app.Activity
import ad.bridge.MmkvStore
import com.pelvirio.wswdw.databinding.ActivitySettingsBinding
import com.pelvirio.wswdw.module.general.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's music switch and logout, through the listeners it wires. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun musicSwitchOffWritesMusicClosedAndShowsItNextTime() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val b = activity.binding as ActivitySettingsBinding
        assertTrue(b.settingsMusicSwitch.isChecked)
        b.settingsMusicSwitch.performClick()
        assertTrue(MmkvStore.getBoolean("MUSIC_CLOSED"))
        assertFalse(MmkvStore.getBoolean("SOUND_EFFECT_CLOSED"))

        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertFalse((again.binding as ActivitySettingsBinding).settingsMusicSwitch.isChecked)
    }

    @Test
    fun logoutRemovesTokenAndUserAndFinishesWithOk() {
        MmkvStore.put("USER_TOKEN", "t1")
        MmkvStore.put("USER", "u1")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        (activity.binding as ActivitySettingsBinding).settingsLogout.performClick()
        assertEquals("", MmkvStore.getString("USER_TOKEN"))
        assertEquals("", MmkvStore.getString("USER"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
