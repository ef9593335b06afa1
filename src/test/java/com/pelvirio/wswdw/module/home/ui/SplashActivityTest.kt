package com.pelvirio.wswdw.module.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.manager.UserSession
import backend.BackendServer
import com.pelvirio.wswdw.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The manifest's launcher opens SplashActivity; agreeing and tapping login logs the device in and opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            BackendServer.start()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get() as SplashActivity
    }

    @Test
    fun launcherShowsSplash() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, activity.binding.bottomLayout.visibility)
        assertTrue(activity.binding.loginBtn.isShown)
        assertEquals("100%", activity.binding.progressText.text.toString())
    }

    @Test
    fun loginOpensMain() {
        val activity = launch()
        activity.binding.protocolCheck.isChecked = true
        activity.binding.loginBtn.performClick()
        var next: Intent? = null
        var splashAdShown = false
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            splashAdShown = splashAdShown || activity.binding.adContainer.childCount > 0
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
        }
        assertNotNull(UserSession.currentUser)
        // the splash ad stood in its container before the main screen opened
        assertTrue(splashAdShown)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }
}
