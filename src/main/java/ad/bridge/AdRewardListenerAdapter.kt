/*
 * Passes the ad SDK's reward-ad callbacks on to the app's RewardAdListener one to one. Two cases
 * differ: a show error also ends loading, and video completion is dropped.
 */
package ad.bridge

import app.callback.RewardAdListener
import com.qb.adsdk.callback.AdRewarResponse

class AdRewardListenerAdapter(
    private val listener: RewardAdListener
) : AdRewarResponse.AdRewardInteractionListener {
    override fun onAdClick() {
        listener.onAdClick()
    }

    override fun onAdDismiss() {
        listener.onAdDismiss()
    }

    override fun onAdShow() {
        listener.onAdShow()
    }

    override fun onAdShowError(code: Int, message: String?) {
        listener.onAdShowError(code, message)
        // Called after onAdShowError so that the listener's loading phase still ends even though
        // the ad never appeared.
        listener.onLoadEnd()
    }

    override fun onReward() {
        listener.onReward()
    }

    override fun onVideoComplete() {
        // Video completion is not forwarded to the listener
    }
}
