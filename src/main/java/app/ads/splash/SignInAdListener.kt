/*
 * Handles each stage of a rewarded ad shown from the sign-in dialog. It stores the loaded
 * response, reports the floor price and unit id with code 2 on load, 3 on show and 4 on reward,
 * and tracks sign_ad_* events. State is shared through Ref holders the creator also holds.
 * adResult is filled on load and read by every later callback, signOrder counts shows and is
 * saved, and rewardGranted marks the first click. The expected order is load, show, reward,
 * dismiss. Depending on rewardImmediately, coins are claimed in onReward or, after dismissal,
 * through the login flow.
 */
package app.ads.splash

import android.app.Activity
import app.callback.RewardAdListener
import ad.bridge.AdManager
import ad.bridge.MmkvStore
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog
import com.pelvirio.wswdw.module.base.BaseActivity
import com.qb.adsdk.api.QBAdResponse
import kotlin.jvm.internal.Ref

/**
 * Writes to the Ref holders stay visible to the creator after these callbacks finish.
 */
class SignInAdListener(
    private val adResult: Ref.ObjectRef<QBAdResponse?>,
    private val dialog: AlipaySignInDialog,
    private val rewardImmediately: Boolean,
    private val coinAmount: Int,
    private val signOrder: Ref.IntRef,
    private val rewardGranted: Ref.BooleanRef,
) : RewardAdListener() {

    override fun onLoadError(scene: String?, code: Int, message: String?) {
        AlipaySignInDialog.showToast(dialog, "签到失败")
    }

    override fun onLoadEnd() {
        (dialog.mContext as BaseActivity).hideLoading()
    }

    override fun onRewardAdLoaded(qBAdResponse: QBAdResponse?) {
        // Stored even when null, so the later callbacks skip their tracking if loading gave no
        // response.
        adResult.element = qBAdResponse
        if (qBAdResponse != null) {
            dialog.userId = qBAdResponse.adParam.userId
            AlipaySignInDialog.reportAdEcpm(dialog, qBAdResponse.adFloorPrice, qBAdResponse.adUnitId, 2)
        }
    }

    override fun onLoadStart() {
        (dialog.mContext as BaseActivity).showLoading()
    }

    override fun onAdClick() {
        val response = adResult.element ?: return
        // The first click under the shared flag is tracked as sign_ad_200, every later one as
        // sign_ad_201.
        if (!rewardGranted.element) {
            rewardGranted.element = true
            AlipaySignInDialog.trackAdEvent(dialog, "sign_ad_200", "", signOrder.element, response)
        } else {
            AlipaySignInDialog.trackAdEvent(dialog, "sign_ad_201", "", signOrder.element, response)
        }
    }

    override fun onAdDismiss() {
        // In this class only onReward sets adLoading, so a dismissal before the reward counts as a
        // failure.
        if (!dialog.adLoading) {
            AlipaySignInDialog.showToast(dialog, "签到失败")
            return
        }
        // If the reward was not claimed in onReward, the same coin amount is claimed here through
        // the login flow.
        if (!rewardImmediately) {
            AlipaySignInDialog.startAlipayLogin(dialog, coinAmount)
        }
        adResult.element?.let { response ->
            AlipaySignInDialog.trackAdEvent(dialog, "sign_ad_300", "", signOrder.element, response)
        }
    }

    override fun onAdShow() {
        adResult.element?.let { response ->
            AlipaySignInDialog.reportAdEcpm(dialog, response.adFloorPrice, response.adUnitId, 3)
        }
        // Preloads the next rewarded ad while this one is on screen, reporting its figures with
        // code 2 once loaded.
        AdManager.preloadRewardAd(dialog.mContext as Activity, "mix201", object : RewardAdListener() {
            override fun onRewardAdLoaded(qBAdResponse: QBAdResponse?) {
                qBAdResponse?.let {
                    AlipaySignInDialog.reportAdEcpm(dialog, it.adFloorPrice, it.adUnitId, 2)
                }
            }
        })
        adResult.element?.let { response ->
            ++signOrder.element
            // Incremented before tracking, so a counter starting at 0 records the first show as
            // order 1; the value is then saved under SIGN_AD_ORDER.
            AlipaySignInDialog.trackAdEvent(dialog, "sign_ad_100", "", signOrder.element, response)
            MmkvStore.put("SIGN_AD_ORDER", signOrder.element)
        }
    }

    override fun onAdShowError(code: Int, message: String?) {
        AlipaySignInDialog.showToast(dialog, "签到失败")
        adResult.element?.let { response ->
            AlipaySignInDialog.trackAdEvent(dialog, "sign_ad_405", message ?: "", signOrder.element, response)
        }
    }

    override fun onReward() {
        // Marks the reward as earned; onAdDismiss reads this flag to tell a finished view from an
        // early exit.
        dialog.adLoading = true
        if (rewardImmediately) {
            AlipaySignInDialog.claimAlipayReward(dialog, coinAmount, "")
        }
        adResult.element?.let { response ->
            AlipaySignInDialog.reportAdEcpm(dialog, response.adFloorPrice, response.adUnitId, 4)
        }
    }
}
