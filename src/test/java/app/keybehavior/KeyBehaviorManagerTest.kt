/*
 * Drives the KeyBehaviorManager singleton through onShow impressions and checks what it reports:
 * registrations in Tracking.registeredAccounts, events passed to the SDK's EventCallback, actions
 * logged to LogProducerClient, and the activated flag of ReyunAdapter. Configuration comes either
 * from handleConfig with an ad_reports object or from a CfgResponseHandler answer. The manager is
 * one instance for the whole process, so freshInstall resets its fields, its preference file and
 * every recording list before each test. Tests that check a second case call freshInstall again in
 * the middle.
 */
package app.keybehavior

import ad.net.http.client.HttpCall
import ad.net.http.client.HttpResult
import ad.policy.AdInfo
import ad.policy.AdSdkConfig
import ad.policy.AdSdkManager
import ad.policy.CfgResponseHandler
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.aliyun.sls.android.producer.LogProducerClient
import com.qb.adsdk.util.SPUtils
import com.qb.report.EventCallback
import com.qb.report.reyun.ReyunAdapter
import com.reyun.tracking.sdk.Tracking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Key behaviour from ad impressions: the one conversion report, its chance/hour rules, the LTV activation window. */
@RunWith(RobolectricTestRunner::class)
class KeyBehaviorManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Shared by every test, so any state left in it must be reset in freshInstall.
     */
    private val manager = KeyBehaviorManager.SingletonHolder.INSTANCE
    /**
     * Every event the SDK callback receives, as a name and parameter map, in arrival order.
     */
    private val events = mutableListOf<Pair<String, Map<String, String>>>()

    @Before
    fun freshInstall() {
        AdSdkManager.SdkHolder.instance.context = app
        AdSdkManager.SdkHolder.instance.eventCallback = EventCallback { e, p -> events += e to p }
        // Empties the manager's preference file so nothing an earlier test stored there, including
        // the open time, carries over.
        app.getSharedPreferences("qb_ad_key_behaviors", 0).edit().clear().commit()
        openedHoursAgo(0)
        manager.apply {
            // Puts every configurable field back to zero or null and clears initialized, so the
            // next handleConfig reads its JSON again and no limit from an earlier test still
            // applies.
            reportSuccess = false; initialized.set(false); store = null; priceStore = null; countStore = null
            hour = 0; chance = 0; activeDelay = 0; minLtv = 0f
        }
        Tracking.registeredAccounts.clear()
        LogProducerClient.logs.clear()
        ReyunAdapter.getInstance().activated = false
    }

    /**
     * Stores app_open_time as now minus hours times 3,600,000 ms; for example, 3 puts it
     * 10,800,000 ms back.
     */
    private fun openedHoursAgo(hours: Int) =
        SPUtils.put("qb_ad_key_behaviors", app, "app_open_time", System.currentTimeMillis() - hours * 3600_000L)

    /**
     * Each call uses unit_a, which the configs below list, and a new AdInfo for each impression.
     */
    private fun show(times: Int, ecpm: Int = 100) = repeat(times) { manager.onShow(app, AdInfo(), "unit_a", ecpm) }

    /**
     * The action field of each log entry, in order, including null for entries without one.
     */
    private fun slsActions() = LogProducerClient.logs.map { it.content["action"] }

    @Test
    fun impressionsPastTheLimitSendOneReport() {
        KeyBehaviorManager.handleConfig(manager, app, JSONObject("""{"ad_reports":{"unitIds":"unit_a,unit_b","upperLimit":3}}"""))
        // Two impressions stay under upperLimit 3, so nothing is registered yet.
        show(2)
        assertTrue(Tracking.registeredAccounts.isEmpty())
        // Three more make five impressions, past the limit, yet exactly one account, one event_1
        // and one success action are recorded.
        show(3)
        assertEquals(1, Tracking.registeredAccounts.size)
        assertEquals("event_1", events.single { it.first == "event_1" }.first)
        assertEquals(1, slsActions().count { it == "key_success_event_key" })
    }

    @Test
    fun chanceAndHourRulesSkipTheReport() {
        // With chance 100 a single impression past upperLimit 1 logs key_fail_event_chance.
        KeyBehaviorManager.handleConfig(manager, app, JSONObject("""{"ad_reports":{"unitIds":"unit_a","upperLimit":1,"chance":100}}"""))
        show(1)
        assertTrue(slsActions().contains("key_fail_event_chance"))

        freshInstall()
        openedHoursAgo(3)
        // The app was opened 3 hours ago against hour 2, so the impression logs
        // key_fail_event_hour and registers nothing.
        KeyBehaviorManager.handleConfig(manager, app, JSONObject("""{"ad_reports":{"unitIds":"unit_a","upperLimit":1,"hour":2}}"""))
        show(1)
        assertTrue(slsActions().contains("key_fail_event_hour"))
        assertTrue(Tracking.registeredAccounts.isEmpty())
    }

    @Test
    fun ltvStartsActivationOnlyInsideTheConfiguredWindow() {
        // the cfg answer holds activation for 60 s after the first open, until the LTV reaches 1.0
        val cfg = """{"code":1,"data":{"params":{"ad_deduct_active":{"time":"60","price":"1.0"}}}}"""
        CfgResponseHandler(Looper.getMainLooper(), app, AdSdkConfig().apply { initMode = 4 })
            .onSuccess(HttpCall(null), HttpResult(200, cfg))
        // Each impression at ecpm 600 adds 0.6 to the LTV. After the first impression the LTV is
        // 0.6, below the 1.0 price, and activation has not started. After the second it is 1.2,
        // activation starts, and event_2 carries "1.2" as param3.
        show(1, 600)
        assertFalse(ReyunAdapter.getInstance().activated)
        show(1, 600)
        assertTrue(ReyunAdapter.getInstance().activated)
        assertEquals("1.2", events.last { it.first == "event_2" }.second["param3"])

        freshInstall()
        // The same values the cfg answer held, set directly: "time" 60 becomes 60,000 ms and
        // "price" 1.0 becomes 1f.
        manager.activeDelay = 60_000; manager.minLtv = 1f
        // The open time is 120 s back, past the 60 s window, so even one impression at ecpm 2000
        // (LTV 2.0) starts no activation.
        SPUtils.put("qb_ad_key_behaviors", app, "app_open_time", System.currentTimeMillis() - 120_000L)
        show(1, 2000)
        assertFalse(ReyunAdapter.getInstance().activated)
    }
}
