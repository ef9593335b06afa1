/*
 * The app's ad layer against the stand-in servers: App.onCreate runs AdManager.init; each test
 * points the SDK at the stand-in, fetches the policy (ad_policy.json) and loads through the
 * format classes, the bidding round and the waterfall down to the vendor stand-ins.
 */
package ad.policy

import android.app.Activity
import android.os.Looper
import android.view.View
import com.qb.adsdk.activity.MixActivity
import androidx.test.core.app.ApplicationProvider
import app.ad.load.AdLoader
import app.ad.load.ItemListener
import ad.net.http.json.JsonCodec
import com.qb.adsdk.callback.AdResponse
import backend.AdPolicyHandler
import backend.BackendServer
import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdLoadInnerListener
import com.qb.adsdk.callback.AdRewarResponse
import com.qb.adsdk.callback.AdSplashResponse
import com.qb.adsdk.callback.AdInterstitialResponse
import com.qb.adsdk.callback.AdNativeExpressResponse
import android.widget.FrameLayout
import com.qb.adsdk.constant.Err
import ad.policy.core.vendor.AdLoaderRegistry
import ad.policy.core.vendor.AdVendor
import ad.policy.core.vendor.AdVendorParams
import com.qb.adsdk.bean.AdPolicyConfig
import android.content.Context
import ad.bridge.AdManager
import app.callback.RewardAdListener
import app.manager.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.pelvirio.wswdw.module.task.TaskTestSupport

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    /**
     * This is the shared SDK instance: tests read and change its policy manager, ad cache and init
     * state directly, so each change lasts until setup resets it.
     */
    private val sdk = AdSdkManager.SdkHolder.instance

    /** A load's outcome as the app's listener sees it. */
    private class Result : AdLoadListener {
        /**
         * Both fields stay null until the listener answers. done becomes true on whichever comes
         * first, so waitFor on it ends on either a fill or an error.
         */
        var loaded: QBAdResponse? = null
        var code: Int? = null
        override fun onLoaded(response: QBAdResponse) { loaded = response }
        /**
         * Only the error code is kept; the unit id and message are dropped.
         */
        override fun onError(unitId: String, code: Int, msg: String) { this.code = code }
        val done get() = loaded != null || code != null
    }

    @Before
    fun initAgainstStandIn() {
        TaskTestSupport.settle()
        // The trailing slash is trimmed before the base URL is set. Both URLs point at this
        // server, so both the policy fetch and the event reports reach it.
        val url = BackendServer.start().trimEnd('/')
        DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl = url
        DeviceInfoProvider.DeviceInfoHolder.instance.adDataApiUrl = url
        // let the fetch App.onCreate started end first (it may have gone out before the stand-in
        // listened); the singletons outlive a test: start each one from an empty policy and cache
        waitFor { sdk.initState != 1 }
        // Setting the state back to 0 and emptying the policy and cache before init means no unit
        // or cached ad from an earlier test can answer this test's loads.
        sdk.initState = 0
        sdk.policyManager.policyConfig = null
        sdk.adCache.cacheMap.clear()
        var ready = false
        // Only onSuccess sets ready, so a failed fetch surfaces as the timed-out assertion in
        // waitFor, not as a separate failure.
        sdk.init(ApplicationProvider.getApplicationContext(), object : AdSdkManager.InitResultListener {
            override fun onSuccess() { ready = true }
            override fun onFailure() {}
        })
        waitFor { ready }
    }

    /**
     * idle runs only the main-looper tasks due now and does not move the clock. Tests that depend
     * on ad timeouts therefore call idleFor themselves, while this loop just gives network threads
     * 10 ms per round to post their answers.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The condition is checked once more after the loop, so a wait that ran out fails the test
        // here.
        assertTrue("timed out", cond())
    }

    /** Each load refreshes the policy from the stand-in, whose ads map would replace a test's own units: no refresh until the test ends. */
    private fun holdPolicy() {
        // policyConfig must already be non-null, which holds after setup's init. The one-hour
        // interval and an unreachable nextLoadTime keep units a test adds to ads from being
        // overwritten.
        sdk.policyManager.policyConfig.sdkCfg = AdPolicyConfig.SdkCfg().apply { internal = 3600 }
        sdk.policyManager.nextLoadTime = Long.MAX_VALUE
    }

    /** The singletons outlive a test: leave the policy refreshing and the platform registry as the app builds them. */
    @After
    fun releasePolicyAndTestPlatforms() {
        // A next-load time of 0 lets the following test refresh again. Only the two platforms
        // these tests add are removed, so the vendors the app registered stay.
        sdk.policyManager.nextLoadTime = 0L
        AdLoaderRegistry.platforms.keys.removeAll(listOf("silent", "late"))
    }

    /**
     * The helper blocks until the listener answers or 10 s pass, so callers can read loaded or
     * code right away.
     */
    private fun load(ad: BaseAd<*>): Result {
        val result = Result()
        ad.load(ApplicationProvider.getApplicationContext(), result)
        waitFor { result.done }
        return result
    }

    @Test
    fun initFetchesAndCachesThePolicy() {
        assertTrue(sdk.initialized)
        assertTrue(sdk.isAdEnable())
        assertEquals("reward_video", sdk.policyManager.getUnitConfig("mix201")!!.type)
        // The persisted copy is read with the app id and a version string, and it must hold the
        // same four ad units the fetch returned.
        val cached = sdk.policyManager.readCachedPolicy(ApplicationProvider.getApplicationContext(), sdk.config.appId, "3.5.1(1)")
        assertEquals(4, cached.ads.size)
    }

    @Test
    fun rewardVideoFromATaskLoadsThroughBiddingAndRewards() {
        // The reward path here runs as a logged-in user.
        UserSession.isLoggedIn = true
        var loaded: QBAdResponse? = null
        var rewarded = false
        var dismissed = false
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdManager.loadRewardAd(activity, "mix201", "task", object : RewardAdListener() {
            override fun onRewardAdLoaded(response: QBAdResponse?) { loaded = response }
            override fun onReward() { rewarded = true }
            override fun onAdDismiss() { dismissed = true }
        })
        waitFor { loaded != null }
        // the auction: the higher of the two bidding eCPMs won (it beat the waterfall's 500 floor)
        val bids = (AdManager.rewardAd as RewardAd).adController.biddingUnits
        // The expected winner is the highest-priced bid. For example, with bids of 600 and 800,
        // the unit of the 800 bid must be the one loaded.
        assertEquals(bids.maxByOrNull { it.price }!!.unitId, loaded!!.adInfo.unitId)
        val end = System.currentTimeMillis() + 10_000
        // Each round moves virtual time by one second so the vendor's playback and close timers
        // fire. The loop stops on dismiss or after 10 s of wall time, and the reward must have
        // arrived by then.
        while (!dismissed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(rewarded)
    }

    @Test
    fun splashInterstitialAndNativeLoadAndShow() {
        val shown = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        // The container is the activity's content view, so the splash and the native ad attach
        // their views to a live window.
        activity.setContentView(container)

        assertNotNull(load(AdManager.splashAd as SplashAd2).loaded)
        var splashGone = false
        AdManager.splashAd.show(container, "", object : AdSplashResponse.AdSplashInteractionListener {
            override fun onAdShow() { shown += "splash" }
            override fun onAdClick() {}
            override fun onAdShowError(code: Int, msg: String?) {}
            override fun onAdDismiss() { splashGone = true }
        })
        // Four virtual seconds must be enough for the splash to end on its own and call
        // onAdDismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(splashGone)

        assertNotNull(load(AdManager.interstitialAd as InterstitialAd).loaded)
        AdManager.interstitialAd.show(activity, "tab", object : AdInterstitialResponse.AdInterstitialInteractionListener {
            override fun onAdShow() { shown += "interstitial" }
            override fun onAdClick() {}
            override fun onAdShowError(code: Int, msg: String?) {}
            override fun onAdDismiss() {}
        })
        assertNotNull(load(AdManager.nativeAd as NativeAd).loaded)
        AdManager.nativeAd.show(container, "cash", object : AdNativeExpressResponse.AdNativeExpressInteractionListener {
            override fun onAdShow() { shown += "native" }
            override fun onAdClick() {}
            override fun onAdShowError(code: Int, msg: String?) {}
            override fun onAdDismiss(response: AdNativeExpressResponse?) {}
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Comparing the exact list checks both that each format reported its show once and that
        // they came in call order.
        assertEquals(listOf("splash", "interstitial", "native"), shown)
    }

    @Test
    fun eventsOfALoadReachTheReportStandIn() {
        // The server's event list is shared across tests, so it is emptied first and only this
        // load's reports are counted.
        AdPolicyHandler.events.clear()
        load(AdManager.interstitialAd as InterstitialAd)
        // sendAllMessage sends the reports the handler is holding now instead of waiting for it to
        // send them on its own.
        ReportManager.ReportManagerHolder.instance.reportHandler.sendAllMessage()
        waitFor { AdPolicyHandler.events.any { it.getAsJsonObject("data").get("e").asInt == 6 } }
        // load request (1) and fill (2) of the placement are there too
        val codes = AdPolicyHandler.events.map { it.getAsJsonObject("data").get("e").asInt }.toSet()
        assertTrue(codes.containsAll(listOf(1, 2, 6)))
        // one request report (1) per vendor request
        val requests = AdPolicyHandler.events.filter { it.get("eventId").asString == "300002" && it.getAsJsonObject("data").get("e").asInt == 1 }
            .map { it.get("posId").asString }
        assertEquals(requests.distinct(), requests)
    }

    @Test
    fun theFirstShowOfALoadIsReported() {
        val interstitial = AdManager.interstitialAd as InterstitialAd
        val unitId = load(interstitial).loaded!!.adInfo.unitId
        // the show's reports carry the shown ad's unit id, the load's (e 1 and 2 as well) their request id
        fun showReports() = AdPolicyHandler.events.filter { it.get("eventId").asString == "300001" && it.get("userId").asString == unitId }
            .map { it.getAsJsonObject("data").get("e").asInt }.filter { it == 1 || it == 2 }
        // The load's reports are sent and then cleared before the show, so showReports sees only
        // what the show sends.
        ReportManager.ReportManagerHolder.instance.reportHandler.sendAllMessage()
        AdPolicyHandler.events.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        interstitial.show(activity, "tab", object : AdInterstitialResponse.AdInterstitialInteractionListener {
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdShowError(code: Int, msg: String?) {}
            override fun onAdDismiss() {}
        })
        ReportManager.ReportManagerHolder.instance.reportHandler.sendAllMessage()
        // the show reports (300001, e 1 and 2) go out once for the shown ad
        waitFor { showReports().size == 2 }
        // Sorting and comparing to [1, 2] also rejects a pair such as [1, 1] that has the right
        // size.
        assertEquals(listOf(1, 2), showReports().sorted())
    }

    @Test
    fun aNativeAdShownAsARewardVideoRewardsOnceWhenItsCountdownEnds() {
        assertNotNull(load(AdManager.nativeAd as NativeAd).loaded)
        // The native load leaves its ad in the cache under l304, and RewardCache for mix201 wraps
        // that ad as a reward response.
        val native = sdk.adCache.getCachedAd("l304") as AdNativeExpressResponse
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        (RewardCache("mix201").buildResponse(native, native.adInfo) as AdRewarResponse).show(activity, object : AdRewarResponse.AdRewardInteractionListener {
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdShowError(code: Int, msg: String?) {}
            override fun onAdDismiss() { events += "dismiss" }
            override fun onReward() { events += "reward" }
            override fun onVideoComplete() {}
        })
        // Robolectric does not start the activity that show requested, so MixActivity is built
        // from the intent the show started.
        val page = Robolectric.buildActivity(MixActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Seven virtual seconds let the countdown run out before the close button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        page.findViewById<View>(com.qb.adsdk.R.id.iv_close).performClick()
        // The expected list has reward before dismiss, and each only once.
        assertEquals(listOf("reward", "dismiss"), events)
    }

    @Test
    fun aCachedAdAnswersTheNextLoadWithoutARequest() {
        val native = AdManager.nativeAd as NativeAd
        assertNotNull(load(native).loaded)
        val cached = sdk.adCache.getCachedAd("l304")
        assertNotNull(load(native).loaded)
        // After the second load, the cache entry for l304 equals the first one, so the second load
        // was answered from the cache without replacing it.
        assertEquals(cached, sdk.adCache.getCachedAd("l304"))
    }

    /** A vendor platform that only hands each load's listener to onLoad and never answers by itself. */
    private fun vendor(onLoad: (AdLoadInnerListener<*>) -> Unit = {}) = object : AdVendor {
        // The stub does nothing in init and reports version "0". Its load passes the listener to
        // onLoad, and the default onLoad ignores it, so that vendor never answers.
        override fun init(context: Context, config: AdPolicyConfig.VendorConfig, params: AdVendorParams) {}
        override fun getAdVersion() = "0"
        override fun load(context: Context, unit: AdInfo, param: AdParam?, adType: String, listener: AdLoadInnerListener<*>) = onLoad(listener)
    }

    @Test
    fun aTierPastItsTimeoutFailsOverToTheNextTier() {
        // two serial tiers, no bidding: the first tier's vendor never answers, so after its share
        // of the 4000 ms (2000 ms) the second tier loads and fills
        AdLoaderRegistry.platforms["silent"] = vendor()
        // The policy is held before the test unit is added, so a refresh during the load cannot
        // replace ads.
        holdPolicy()
        sdk.policyManager.policyConfig.ads["failover"] = JsonCodec().fromJson(
            """{"type":"reward_video","enable":true,"adTimeout":4000,"biddingVendors":[],"vendors":[
              {"sort":0,"firstReq":true,"units":[{"vendor":"silent","unitId":"s1","adFloorPrice":500}]},
              {"sort":1,"firstReq":true,"units":[{"vendor":"csj","unitId":"csj_reward_2","adFloorPrice":200}]}]}""",
            AdPolicyConfig.UnitConfig::class.java)
        val result = Result()
        RewardAd("failover", null).load(ApplicationProvider.getApplicationContext(), result)
        // 2100 ms of virtual time passes the first tier's 2000 ms share with 100 ms to spare;
        // waitFor then lets the csj load finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        waitFor { result.done }
        assertEquals("csj_reward_2", result.loaded!!.adInfo.unitId)
    }

    @Test
    fun aParallelTierTakesTheFirstFillOrWaitsForTheHigherPrice() {
        // one tier of two slots loaded in parallel: the 500 one never answers, the 200 one fills
        AdLoaderRegistry.platforms["silent"] = vendor()
        fun tier(cachePolicy: Int) = JsonCodec().fromJson(
            """{"type":"reward_video","enable":true,"adTimeout":4000,"cachePolicy":$cachePolicy,"biddingVendors":[],"vendors":[
              {"sort":0,"firstReq":true,"units":[{"vendor":"silent","unitId":"s1","adFloorPrice":500},
                                                 {"vendor":"csj","unitId":"csj_reward_2","adFloorPrice":200}]}]}""",
            AdPolicyConfig.UnitConfig::class.java)
        holdPolicy()
        // Both units use the same tier and differ only in cachePolicy: 1 takes the first fill, 3
        // waits for the higher price.
        sdk.policyManager.policyConfig.ads["fast"] = tier(1)
        sdk.policyManager.policyConfig.ads["high"] = tier(3)
        val fast = Result()
        RewardAd("fast", null).load(ApplicationProvider.getApplicationContext(), fast)
        val high = Result()
        RewardAd("high", null).load(ApplicationProvider.getApplicationContext(), high)
        waitFor { fast.done }
        assertEquals("csj_reward_2", fast.loaded!!.adInfo.unitId)
        // high-price policy: still waiting on the 500 slot until it times out
        assertFalse(high.done)
        // 4100 ms passes the whole 4000 ms adTimeout, after which high settles for the 200 unit
        // that already filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100))
        waitFor { high.done }
        assertEquals("csj_reward_2", high.loaded!!.adInfo.unitId)
    }

    @Test
    fun aBidArrivingAfterItsTimeoutGetsALossNotice() {
        var slot: AdLoadInnerListener<Any>? = null
        @Suppress("UNCHECKED_CAST")
        AdLoaderRegistry.platforms["late"] = vendor { slot = it as AdLoadInnerListener<Any> }
        val unit = AdInfo().apply { vendor = "late"; unitId = "late_1"; adUnitId = "mix201"; bidding = true }
        var outcome: Int? = null
        AdLoader.load(ApplicationProvider.getApplicationContext(), unit, null, "reward_video", object : ItemListener<Any> {
            override fun onError(unitId: String?, code: Int, message: String?) { outcome = code }
            override fun onLoaded(ad: Any?) { outcome = 0 }
        })
        // After 4100 virtual ms, the load must already have failed with -300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100))
        assertEquals(-300, outcome)
        var lossPrice = -1
        // The late answer bids 700, and the loss notice must carry that same 700 as winPrice.
        slot!!.onLoaded(object : AdResponse {
            override fun getAdFloorPrice() = 0
            override fun getAdInfo() = unit
            override fun getAdParam(): AdParam? = null
            override fun getAdPlatform() = "late"
            override fun getAdUnitId() = "late_1"
            override fun getECPM() = 700
            override fun isExpired() = false
            override fun sendLossNotification(winPrice: Int, lossReason: Int, adnId: String?) { lossPrice = winPrice }
            override fun sendWinNotification(price: Int, secondPrice: Int) {}
            override fun storeToCache() {}
        })
        assertEquals(700, lossPrice)
        // The late fill does not reach the item listener; the outcome stays the timeout code.
        assertEquals(-300, outcome)
    }

    @Test
    fun disabledPolicyOrUnknownUnitFailsTheLoad() {
        // "nope" is not a unit in the policy, so the load fails with AD_PHY_NOT_FOUND.
        assertEquals(Err.AD_PHY_NOT_FOUND.code, load(RewardAd("nope", null)).code)
        // With the whole policy disabled, even the known reward unit fails with AD_DISABLE; the
        // next test's setup fetches a fresh policy.
        sdk.policyManager.policyConfig.isEnable = false
        assertEquals(Err.AD_DISABLE.code, load(AdManager.rewardAd as RewardAd).code)
    }
}
