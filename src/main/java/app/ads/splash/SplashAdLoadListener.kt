/*
 * Handles the result of loading the splash ad. On failure, if ads are enabled it posts
 * SplashLaunchRunnable to the main thread after 3 seconds; otherwise it finishes the splash at
 * once. On success it marks the activity's show as pending, reports the floor price with call code
 * 2, then shows the ad.
 */
package app.ads.splash

import android.os.Handler
import android.os.Looper
import app.ad.load.AdResponseImpl
import ad.policy.AdSdkManager
import ad.bridge.AppLogger
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse

/**
 * 开屏广告加载监听器
 */
class SplashAdLoadListener(private val activity: SplashActivity) : AdLoadListener {

    override fun onError(error: String?, code: Int, message: String?) {
        if (AdSdkManager.SdkHolder.instance.isAdEnable()) {
            Handler(Looper.getMainLooper()).postDelayed(SplashLaunchRunnable(activity), 3000L)
        } else {
            activity.finishSplash()
        }
    }

    override fun onLoaded(adResponse: QBAdResponse?) {
        activity.pendingShow = true

        //添加上报
        val response = adResponse as AdResponseImpl
        activity.reportEcpmEvent(
            response.adFloorPrice,
            response.adUnitId,
            2
        )
        val errorTime = System.currentTimeMillis() - activity.startTime
        AppLogger.info("开屏加载和显示时间差：$errorTime")
        // Example: a load that completes 200 ms after startTime waits a further 500 ms before
        // showing, while one at 800 ms shows immediately.
        if (errorTime < 500) {
            Handler(Looper.getMainLooper()).postDelayed(SplashAdRunnable(activity, adResponse), 500)
        } else {
            activity.showSplashAd(adResponse)
        }
    }

}
