/*
 * Decides on each page open whether to show an interstitial and whether to preload the next one.
 * It follows a per-user pattern string of '1' and other characters, walked cyclically by adIndex,
 * which advances once per qualifying call. A '1' at the current position triggers a show, and a
 * '1' at the next position starts a load so that an ad can be ready by the following call.
 */
package ad.bridge

import android.app.Activity
import android.text.TextUtils
import app.manager.UserSession
import com.qb.adsdk.api.QBAdResponse
import com.qb.report.DeviceConfigure
import ad.policy.AdParam
import common.util.ClickAdItemParser
import kotlin.jvm.internal.Ref
import java.util.Random

object InterstitialAdManager {
    /**
     * This position in the pattern is kept across calls and reduced modulo the pattern length
     * before use, so a shorter new pattern cannot index out of range.
     */
    private var adIndex = 0

    fun showInterstitial(activity: Activity, source: String) {
        val rawAdInterval = UserSession.userConfig?.adInterval ?: ""
        val intervalChars = rawAdInterval.toCharArray()
        val intervalLength = rawAdInterval.length
        val currentUser = UserSession.currentUser

        // Nothing happens, and adIndex does not advance, unless a user exists with
        // groupAdInterstitial equal to 2 and the pattern is non-empty.
        if (currentUser == null || currentUser.groupAdInterstitial != 2 || intervalLength <= 0) {
            return
        }

        // For example, with pattern "0101" an adIndex of 6 becomes 2, which is '0', so there is no
        // show; position 3 is '1', so a preload starts.
        adIndex %= intervalLength
        AppLogger.info("打开页面有插屏广告，页面来自【$source】count:【$adIndex】adInterval:【$rawAdInterval】")

        // 当前索引是 1，展示插屏广告
        if (TextUtils.equals(intervalChars[adIndex].toString(), "1")) {
            AppLogger.info("打开页面有插屏广告，展示")
            AdManager.logEvent("interstitital_004", AdManager.interstitialAd.isReady())
            AdManager.reportEvent("interstitital_004", AdManager.interstitialAd.isReady())

            val order = Ref.IntRef().apply {
                // The stored order goes into a fresh holder shared with the listener, which
                // increments and saves it when the ad appears.
                element = MmkvStore.mmkv?.decodeInt("NEW_DOUBLE_CASH_INTER_AD_ORDER", 0) ?: 0
            }
            val adHolder = Ref.ObjectRef<QBAdResponse?>()
            val clickedFlag = Ref.BooleanRef()
            val showListener = InterstitialAdListener2(adHolder, order, clickedFlag)

            // The holder receives whatever show returns so the listener can read it; it stays null
            // when the user is logged out or no ad is ready.
            adHolder.element = if (UserSession.isLoggedIn && AdManager.interstitialAd.isReady) {
                AdManager.interstitialAd.show(activity, "interstitital_004", InterstitialAdListener(showListener))
            } else {
                null
            }
        }

        // 下一个索引是 1，预加载广告
        if (TextUtils.equals(intervalChars[(adIndex + 1) % intervalLength].toString(), "1")) {
            AppLogger.info("打开页面有插屏广告，预加载")
            val preloadListener = AdPriceReporter()

            if (UserSession.isLoggedIn) {
                val horizontalMargin = ClickAdItemParser.dp2px(40f)
                val availableWidth = ClickAdItemParser.screenWidthPx() - horizontalMargin * 2
                val adWidthDp = ClickAdItemParser.px2dp(availableWidth)
                val builder = AdParam.Builder()
                builder.deviceId = DeviceConfigure.getDid()
                builder.width = adWidthDp
                builder.height = -2f
                builder.adCount = 1
                // Builds a 10-character nonce for the ad request, each character drawn from the 62
                // letters and digits.
                val nonce = Random()
                val buffer = StringBuffer()
                var length = 0
                while (length < 10) {
                    buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[nonce.nextInt(62)])
                    length++
                }
                builder.extraParams = buffer.toString()
                val adParam = builder.build()
                val interstitialAd = AdManager.interstitialAd
                interstitialAd.setAdParam(adParam)
                // The preload result reaches AdPriceReporter through the forwarding listener,
                // which drops load errors.
                interstitialAd.load(activity, ForwardingAdLoadListener(preloadListener))
            }
        }

        adIndex++
    }
}
