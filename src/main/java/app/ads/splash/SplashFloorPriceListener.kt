/*
 * Reports a background rewarded ad load from the splash screen: a non-null response sends its
 * floor price and unit id to the activity's ECPM report with call code 2, and null is ignored.
 */
package app.ads.splash

import app.callback.RewardAdListener
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.qb.adsdk.api.QBAdResponse

/**
 * 开屏后台加载广告的回调监听器，只用于上报
 *
 * @param activity 开屏页面Activity
 */
class SplashFloorPriceListener(
    private val activity: SplashActivity
) : RewardAdListener() {

    override fun onRewardAdLoaded(adResponse: QBAdResponse?) {
        adResponse?.let {
            activity.reportEcpmEvent(
                confectFloorPrice = it.adFloorPrice,
                adPosId = it.adUnitId,
                callCode = 2
            )
        }
    }
}
