/*
 * Base reward ad listener: every SDK callback is an empty default. The extra open load start, load
 * end and load error hooks are also empty, so subclasses override only what they need; the loaded
 * hook is an empty default too.
 */
package app.callback

import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdRewarResponse

open class RewardAdListener : AdRewarResponse.AdRewardInteractionListener {

    // 需由子类重写
    open fun onRewardAdLoaded(response: QBAdResponse?) {
    }

    override fun onAdShow() {

    }

    override fun onAdShowError(code: Int, message: String?) {
    }

    override fun onAdClick() {
    }

    override fun onAdDismiss() {
    }

    override fun onReward() {
    }

    override fun onVideoComplete() {
    }

    open fun onLoadError(scene: String?, code: Int, message: String?) {
    }

    open fun onLoadStart() {

    }

    open fun onLoadEnd() {
    }


}
