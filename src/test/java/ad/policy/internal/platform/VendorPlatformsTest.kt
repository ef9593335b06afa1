package ad.policy.internal.platform

import ad.adapter.baidu.BdRewardVideoAdapter
import ad.bridge.AdManager
import ad.bridge.MmkvStore
import ad.policy.AdInfo
import ad.policy.AdParam
import ad.policy.AdSdkManager
import ad.policy.DeviceInfoProvider
import ad.policy.core.vendor.AdLoaderRegistry
import app.ad.load.AdLoader
import app.ad.load.ItemListener
import app.callback.RewardAdListener
import app.manager.UserSession
import android.app.Activity
import android.os.Looper
import backend.BackendServer
import org.junit.Assert.assertEquals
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
 * The ad layer as App.onCreate starts it (AdManager.init) against the policy stand-in: the five vendor platforms are registered
 * and each creates and runs its adapter for a unit (bidding notices reach the vendor); a reward video of the app's placement loads, shows, and its
 * reward and close reach the app's listener.
 */
@RunWith(RobolectricTestRunner::class)
class VendorPlatformsTest {
    private lateinit var activity: Activity

    @Before
    fun initAdLayer() {
        TaskTestSupport.settle()
        val url = BackendServer.start().trimEnd('/')
        DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl = url
        DeviceInfoProvider.DeviceInfoHolder.instance.adDataApiUrl = url
        MmkvStore.put("AGREE_PRIVATE_FLAG", true)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // App.onCreate ran AdManager.init; its policy fetch may have gone out before the stand-in
        // listened, so fetch again once it has ended (2: policy loaded).
        val sdk = AdSdkManager.SdkHolder.instance
        waitFor { sdk.initState != 1 }
        sdk.init(activity, null)
        waitFor { sdk.initState == 2 }
    }

    /** Lets the main looper and the network threads run until [done] or 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun load(vendor: String, unitId: String, adType: String): Any? {
        val unit = AdInfo().apply { this.vendor = vendor; this.unitId = unitId; adUnitId = "test_$vendor" }
        var result: Any? = null
        AdLoader.load(activity, unit, AdParam.Builder().build(), adType, object : ItemListener<Any> {
            override fun onLoaded(ad: Any) { result = ad }
            override fun onError(unitId: String?, code: Int, message: String?) { result = code }
        })
        waitFor { result != null }
        return result
    }

    @Test
    fun eachVendorPlatformCreatesItsAdapter() {
        assertEquals(setOf("csj", "ylh", "ks", "bd", "sigmob"), AdLoaderRegistry.platforms.keys)
        val expected = listOf(
            Triple("csj", "reward_video", "TtRewardVideoAdapter"),
            Triple("ylh", "native", "GdtNativeExpressResponse"),
            Triple("ks", "native", "FeedExpressResponse"),
            Triple("bd", "reward_video", "BdRewardVideoAdapter"),
            Triple("sigmob", "reward_video", "SigmobRewardVideoAdapter"))
        for ((vendor, type, adapter) in expected) {
            val ad = load(vendor, "5600001", type)
            assertEquals(vendor, adapter, ad?.javaClass?.simpleName)
            // A unit the vendor has no ad for fails back to the ad layer with the vendor's code.
            assertTrue(vendor, load(vendor, "", type) is Int)
        }
        // A bidding win notice reaches the vendor with the price (Baidu takes it as a string).
        val bd = load("bd", "5600001", "reward_video") as BdRewardVideoAdapter
        bd.sendWinNotification(321, 100)
        assertEquals("win:321", bd.rewardVideoAd.biddingNotice)
    }

    @Test
    fun rewardVideoRewardsAndClosesThroughTheAppListener() {
        UserSession.isLoggedIn = true
        val events = mutableListOf<String>()
        AdManager.loadRewardAd(activity, "mix201", "task", object : RewardAdListener() {
            override fun onAdShow() { events += "show" }
            override fun onReward() { events += "reward" }
            override fun onAdDismiss() { events += "close" }
            override fun onLoadError(scene: String?, code: Int, message: String?) { events += "error $code $message" }
        })
        waitFor { "close" in events || events.any { it.startsWith("error") } }
        assertEquals(listOf("show", "reward", "close"), events)
    }
}
