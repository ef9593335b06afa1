package com.pelvirio.wswdw.module.home.ui

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.pelvirio.wswdw.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** The manifest's launcher intent opens SplashActivity, which shows its login block and counts its progress. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun launcherShowsSplash() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get() as SplashActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, activity.binding.bottomLayout.visibility)
        assertTrue(activity.binding.loginBtn.isShown)
        assertEquals("100%", activity.binding.progressText.text.toString())
    }
}
