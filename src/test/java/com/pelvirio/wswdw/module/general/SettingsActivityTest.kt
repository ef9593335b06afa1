/*
 * Each test builds SettingsActivity under Robolectric through its full lifecycle, clicks a view
 * from its binding, and then checks the effect in MmkvStore, in the activity's result or in the
 * next started activity. The music test builds a second instance to read the stored flag back. The
 * agreement test builds the page it opens from the captured intent.
 */
package com.pelvirio.wswdw.module.general

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import ad.bridge.MmkvStore
import com.pelvirio.wswdw.databinding.ActivitySettingsBinding
import com.pelvirio.wswdw.module.general.ui.SettingsActivity
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's music switch, logout and agreement row, through the listeners it wires. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun musicSwitchOffWritesMusicClosedAndShowsItNextTime() {
        // setup() runs create, start and resume, so the switch already shows the state read at
        // creation. Here it starts checked, meaning music is on.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val b = activity.binding as ActivitySettingsBinding
        assertTrue(b.settingsMusicSwitch.isChecked)
        // performClick toggles the switch and fires its listener, which writes MUSIC_CLOSED. The
        // sound-effect flag must stay untouched by this listener.
        b.settingsMusicSwitch.performClick()
        assertTrue(MmkvStore.getBoolean("MUSIC_CLOSED"))
        assertFalse(MmkvStore.getBoolean("SOUND_EFFECT_CLOSED"))

        // A new instance reads the stored flag during setup, so its switch now starts unchecked.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertFalse((again.binding as ActivitySettingsBinding).settingsMusicSwitch.isChecked)
    }

    @Test
    fun logoutRemovesTokenAndUserAndFinishesWithOk() {
        // Seeds a token and a user so the logout has something to remove. Afterwards getString is
        // expected to return "" for both.
        MmkvStore.put("USER_TOKEN", "t1")
        MmkvStore.put("USER", "u1")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        (activity.binding as ActivitySettingsBinding).settingsLogout.performClick()
        assertEquals("", MmkvStore.getString("USER_TOKEN"))
        assertEquals("", MmkvStore.getString("USER"))
        // The shadow exposes the code passed to setResult before finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userAgreementRowOpensItsPageInHtmlWebActivity() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        (activity.binding as ActivitySettingsBinding).settingsUserAgreement.performClick()
        // nextStartedActivity pops the intent that the click started without launching it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HtmlWebActivity::class.java.name, intent.component!!.className)
        // Building the page from that same intent shows that its extras carry both the title and
        // the url that the page loads.
        val page = Robolectric.buildActivity(HtmlWebActivity::class.java, intent).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(intent.getStringExtra("url"), shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
