/*
 * Tests KeyBehaviorManager's config loading in init modes 0 and 3 against the local backend
 * server. The manager is a singleton, so setUp clears the qb_ad_key_behaviors preferences, its
 * initialized flag and its three stores. It also gives the SDK manager the app context and a
 * main-looper handler. Mode 0 fills the unit config's params and listener, calls requestConfig and
 * waits through the retries until slot 0's limit is 3. Mode 3 registers an attribution, passes a
 * config response to CfgResponseHandler and runs the tracking InitTask. It then waits until slot 0
 * holds the attributed channel's entry.
 */
package app.keybehavior

import ad.net.http.client.HttpCall
import ad.net.http.client.HttpResult
import ad.policy.AdSdkConfig
import ad.policy.AdSdkManager
import ad.policy.CfgResponseHandler
import ad.policy.DeviceInfoProvider
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.report.ReportExecutors
import app.tracking.InitTask
import app.tracking.ReyunAdapter2
import backend.BackendServer
import backend.ReportHandler
import com.qb.adsdk.util.HttpUtils
import com.qb.report.QBReporter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The other config modes: 0 asks the multi-account config until it is final; 3 picks the launch config by attribution. */
@RunWith(RobolectricTestRunner::class)
class KeyBehaviorConfigTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val manager = KeyBehaviorManager.SingletonHolder.INSTANCE

    @Before
    fun setUp() {
        DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl = BackendServer.start().trimEnd('/')
        AdSdkManager.SdkHolder.instance.context = app
        AdSdkManager.SdkHolder.instance.handler = Handler(Looper.getMainLooper())
        app.getSharedPreferences("qb_ad_key_behaviors", 0).edit().clear().commit()
        manager.apply { initialized.set(false); store = null; priceStore = null; countStore = null }
        QBReporter.init(app, false) // the device id, which the report thread's tasks wait for
    }

    /**
     * This reads manager.store without a null check, so waitUntil conditions test store != null
     * first.
     */
    private fun slot0() = manager.store.countLimits.slots[0]

    /** Runs the main looper (and its delayed retries) until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // Each round advances virtual time by 200 ms, so retries posted with a delay on the main
        // looper come due; the wait fails the test after 15 s of wall time.
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun mode0AsksAgainUntilTheServerSendsTheConfig() {
        val uc = manager.unitConfig
        // The common params get a fixed deviceId and appId; the listener is set before
        // requestConfig so the answer reaches the manager.
        uc.params = HttpUtils.genCommonParams(null, "").apply { put("deviceId", "dev-mode0"); put("appId", "YOUR_APP_ID") }
        uc.listener = KeyBehaviorListener(manager)
        uc.requestConfig(app)
        waitUntil { manager.store != null && slot0().limit == 3 }
        // After the final config arrives, k_req_end is 1 in the same preferences that setUp
        // cleared.
        assertEquals(1, app.getSharedPreferences("qb_ad_key_behaviors", 0).getInt("k_req_end", 0))
    }

    @Test
    fun mode3TakesTheLaunchConfigOfTheAttributedChannel() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // The attribution is registered under the upper-case form of the ANDROID_ID set just
        // above, with a channel and an account id.
        ReportHandler.attribute("A1B2C3", "快手", "acc-9")
        // Two channel entries differ only in unitIds and upperLimit (2 and 4); the expected limit
        // of 4 and unit_k show that the ks entry was chosen over organic.
        val cfg = """{"code":1,"data":{"params":{"ad_deduct_active":{"time":"0"},"new_core_behavioral":{
            "organic":{"ad_reports":{"unitIds":"unit_o","upperLimit":2}},
            "ks":{"ad_reports":{"unitIds":"unit_k","upperLimit":4}}}}}}"""
        CfgResponseHandler(Looper.getMainLooper(), app, AdSdkConfig().apply { initMode = 3 })
            .onSuccess(HttpCall(null), HttpResult(200, cfg))
        InitTask(ReyunAdapter2.InstanceHolder.INSTANCE, app).run()
        val done = CountDownLatch(1)
        // A no-op task on ReportExecutors must run within 20 s; the looper is pumped only after
        // the report thread has reached it.
        ReportExecutors.get().execute { done.countDown() }
        assertTrue(done.await(20, TimeUnit.SECONDS))
        waitUntil { manager.store != null && slot0().limit == 4 }
        assertEquals("unit_k", slot0().unitIds)
    }
}
