/*
 * Base reward ad listener: every SDK callback is an empty default. The extra open verify, close
 * and skip hooks are also empty, so subclasses override only what they need; the load hook is an empty
 * default too.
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

    open fun onRewardVerify(manu: String?, code: Int, message: String?) {
    }

    open fun onRewardClose() {

    }

    open fun onRewardSkip() {
    }


}
