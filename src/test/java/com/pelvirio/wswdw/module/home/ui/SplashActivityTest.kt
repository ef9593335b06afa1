/*
 * The tests drive SplashActivity under Robolectric against the backend that TaskTestSupport.settle
 * starts, and read the intents the app starts from the application's shadow. launch resolves the
 * launcher activity through the package manager, so the manifest decides what opens. nextStarted
 * steps the main looper in fixed slices and polls for the next started intent, while its callback
 * samples view state at each step. The halt test calls loginHalted twice, once to cancel and once
 * to confirm, with a system property that marks this device as halted, and clears it in finally.
 */
package com.pelvirio.wswdw.module.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import ad.bridge.MmkvStore
import app.manager.UserSession
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.general.ui.AccountHaltActivity
import com.pelvirio.wswdw.module.general.ui.FeedbackActivity
import com.qb.report.DeviceConfigure
import com.shuke.cyyhja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.pelvirio.wswdw.module.task.TaskTestSupport

/**
 * The manifest's launcher opens SplashActivity; agreeing and tapping login logs the device in and opens MainActivity,
 * after the account-halt screen when the server holds the account halted.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun server() {
        // Runs before each test, so requests that earlier tests left in flight are drained before
        // a new login.
        TaskTestSupport.settle()
    }

    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun launch(): SplashActivity {
        // getLaunchIntentForPackage returns null when no launcher activity exists, and the !! then
        // fails the test.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get() as SplashActivity
    }

    @Test
    fun launcherShowsSplash() {
        val activity = launch()
        // Three seconds of looper time let the loading progress reach the 100% checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, activity.binding.bottomLayout.visibility)
        assertTrue(activity.binding.loginBtn.isShown)
        assertEquals("100%", activity.binding.progressText.text.toString())
    }

    /** Runs the main looper until the app starts an activity (or 30 s pass); [each] runs after every step. */
    private fun nextStarted(each: () -> Unit = {}): Intent? {
        // 300 steps of 100 ms give 30 s of looper time. The 10 ms real sleeps let request threads
        // answer between steps.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            each()
            // The check comes after each(), so the callback also samples the step in which the
            // activity started.
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    @Test
    fun loginOpensMain() {
        val activity = launch()
        activity.binding.protocolCheck.isChecked = true
        activity.binding.loginBtn.performClick()
        var splashAdShown = false
        // The container is sampled at every step and the samples are OR-ed, so one step with an ad
        // child is enough to pass.
        val next = nextStarted { splashAdShown = splashAdShown || activity.binding.adContainer.childCount > 0 }
        assertNotNull(UserSession.currentUser)
        // the splash ad stood in its container before the main screen opened
        assertTrue(splashAdShown)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }

    /**
     * Logs in a halted account (a user who agreed before logs in without the button): the splash opens the
     * account-halt screen for a result.
     */
    private fun loginHalted(): Pair<SplashActivity, Intent> {
        val activity = launch()
        // On the second call the agreement stored by the first call is already set, so the button
        // is skipped.
        if (!activity.agreedPrivacy) {
            activity.binding.protocolCheck.isChecked = true
            activity.binding.loginBtn.performClick()
        }
        val haltIntent = nextStarted()!!
        assertEquals(AccountHaltActivity::class.java.name, haltIntent.component!!.className)
        return activity to haltIntent
    }

    @Test
    fun haltedAccountGoesOnOnlyAfterConfirming() {
        // The device id from DeviceConfigure is put in this property, and login then returns this
        // device's account as halted.
        System.setProperty("backend.haltedDevices", DeviceConfigure.getDid())
        try {
            val (cancelled, firstIntent) = loginHalted()
            // A cancelled result from the halt screen makes the splash finish instead of going on.
            shadowOf(cancelled).receiveResult(firstIntent, Activity.RESULT_CANCELED, null)
            assertTrue(cancelled.isFinishing)

            val (activity, haltIntent) = loginHalted()
            // The halt screen is built from the intent the splash started, as the system would
            // build it.
            val halt = Robolectric.buildActivity(AccountHaltActivity::class.java, haltIntent).setup().get()
            halt.findViewById<View>(R.id.account_halt_confirm).performClick()
            // The confirm ends without blocking, so the loop gives it up to 100 steps, about 10 s
            // of looper time, to finish the screen.
            for (i in 0 until 100) {
                if (halt.isFinishing) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            assertEquals(Activity.RESULT_OK, shadowOf(halt).resultCode)
            // Separately built activities are not linked, so the OK result is handed back to the
            // splash by hand.
            shadowOf(activity).receiveResult(haltIntent, Activity.RESULT_OK, null)
            assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        } finally {
            // Clearing in finally keeps later tests free of a halted device even when an assertion
            // fails.
            System.clearProperty("backend.haltedDevices")
        }
    }

    @Test
    fun backFromBackgroundShowsTheHotStartSplashAdOnly() {
        // The controller is kept so the splash can be moved to the background later.
        val cold = Robolectric.buildActivity(SplashActivity::class.java).setup()
        cold.get().binding.protocolCheck.isChecked = true
        cold.get().binding.loginBtn.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        // Stopping both screens sends the app to the background. Starting the feedback screen
        // again brings it back, which starts the hot-start splash.
        cold.pause().stop()
        screen.pause().stop()
        screen.start()
        val hot = shadowOf(app).nextStartedActivity!!
        assertEquals(SplashActivity::class.java.name, hot.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, hot).setup().get()
        var splashAdShown = false
        // The hot-start splash shows its ad and then finishes without starting anything, so
        // nextStarted runs all 300 steps and returns null.
        assertNull(nextStarted { splashAdShown = splashAdShown || splash.binding.adContainer.childCount > 0 })
        assertTrue(splashAdShown)
        assertTrue(splash.isFinishing)
        // The stored hot-start ad order reads 1 after this one hot start.
        assertEquals(1, MmkvStore.getInt("HOT_START_AD_ORDER"))
    }
}
