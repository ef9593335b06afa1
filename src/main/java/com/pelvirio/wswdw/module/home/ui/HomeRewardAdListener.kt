/*
 * Turns each callback of one reward video shown from the home page into fragment updates, toasts
 * and analytics events. The loaded response is kept in a shared ObjectRef so later callbacks can
 * report against it. A shared IntRef counts shows: onAdShow increments it and saves it under a
 * per-type key, while click, dismiss and error events report its current value. onReward sets the
 * fragment's rewarded flag, and onAdDismiss reads that flag to choose between success and failure
 * handling. After a show and after a reward, another preload is requested.
 */
package com.pelvirio.wswdw.module.home.ui

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import androidx.core.text.HtmlCompat
import app.callback.RewardAdListener
import app.common.core.module.home.model.DetailEntitySubscriber
import app.home.presenter.callback.DetailEntityCallback
import app.home.presenter.callback.HomePresenter
import app.ads.splash.HomeCardRefreshRunnable
import app.ads.splash.HomeDataRunnable
import app.ads.splash.HomeFlagRunnable
import app.ads.splash.RewardDialogRunnable
import app.withdraw.view.LotteryView
import com.pelvirio.wswdw.module.base.BaseActivity
import app.manager.UserSession
import ad.bridge.AdManager
import ad.bridge.MmkvStore
import ad.bridge.ToastUtils
import ad.bridge.MoneyFormat
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import com.qb.adsdk.api.QBAdResponse
import com.shuke.cyyhja.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * Reward video callbacks of the home page.
 * [type]: 1 double cash ad, 2 revive ad, 3 forced ad.
 */
internal class HomeRewardAdListener(
    private val response: Ref.ObjectRef<QBAdResponse?>,
    private val fragment: HomeFragment,
    private val type: Int,
    private val counter: Ref.IntRef,
    private val dialog: Dialog?
) : RewardAdListener() {

    /**
     * Hides the loading indicator when the load fails. For type 3 it also calls onForceAdFailed,
     * whatever code or message arrives.
     */
    override fun onLoadError(source: String?, code: Int, message: String?) {
        fragment.hideAdLoading()
        if (type == 3) {
            fragment.onForceAdFailed()
        }
    }

    override fun onLoadEnd() {
        (fragment.mActivity as BaseActivity?)?.dismissLoading()
    }

    /**
     * The response is stored even when null, so a null load clears the ObjectRef and later
     * callbacks skip their reports. A non-null response also caches unit id, user id and floor
     * price on the fragment, and onReward later sends the unit id and user id with the detail
     * request.
     */
    override fun onRewardAdLoaded(qbResponse: QBAdResponse?) {
        response.element = qbResponse
        if (qbResponse != null) {
            fragment.adUnitId = qbResponse.getAdUnitId()
            fragment.adUserId = qbResponse.getAdParam().userId
            fragment.adFloorPrice = qbResponse.getAdFloorPrice()
            fragment.preloadHomeAd(qbResponse.getAdFloorPrice(), qbResponse.getAdUnitId(), 2)
        }
    }

    override fun onLoadStart() {
        (fragment.mActivity as BaseActivity?)?.showLoading3()
    }

    /**
     * Nothing is reported without a loaded response. The fragment's adClickReported flag makes the
     * first click report the 200 event and every later click the 201 event. Type 1 clicks are
     * never reported.
     */
    override fun onAdClick() {
        val currentQbResponse = response.element ?: return
        when (type) {
            3 -> {
                val cc = counter.element
                if (!fragment.adClickReported) {
                    fragment.adClickReported = true
                    fragment.reportAdEvent("force_ad_200", "", cc, currentQbResponse)
                } else {
                    fragment.reportAdEvent("force_ad_201", "", cc, currentQbResponse)
                }
            }

            2 -> {
                val cc = counter.element
                if (!fragment.adClickReported) {
                    fragment.adClickReported = true
                    fragment.reportAdEvent("reborn_ad_200", "", cc, currentQbResponse)
                } else {
                    fragment.reportAdEvent("reborn_ad_201", "", cc, currentQbResponse)
                }
            }
        }
    }

    /**
     * The rewarded flag set in onReward picks the branch here: false means the video closed
     * without a reward, and that path returns early.
     */
    override fun onAdDismiss() {
        if (!fragment.rewarded) {
            when (type) {
                2 -> {
                    ToastUtils.showToast("\u590d\u6d3b\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    val handler = Handler(Looper.getMainLooper())
                    // The card refresh is posted 200 ms later on the main looper instead of
                    // running inline.
                    handler.postDelayed(HomeCardRefreshRunnable(fragment), 200)
                    val currentQbResponse = response.element
                    if (currentQbResponse != null) {
                        val cc = counter.element
                        fragment.reportAdEvent("reborn_ad_300", "", cc, currentQbResponse)
                    }
                }

                3 -> {
                    fragment.hideAdLoading()
                    fragment.onForceAdFailed()
                    val currentQbResponse = response.element
                    if (currentQbResponse != null) {
                        val cc = counter.element
                        fragment.reportAdEvent("force_ad_300", "", cc, currentQbResponse)
                    }
                }
            }
            return
        }
        when (type) {
            2 -> {
                val successMsg = HtmlCompat.fromHtml(
                    fragment.getString(R.string.home_revive_success_hint_text),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                ToastUtils.showToast(successMsg)
                val currentQbResponse = response.element
                if (currentQbResponse != null) {
                    val cc = counter.element
                    fragment.reportAdEvent("reborn_ad_300", "", cc, currentQbResponse)
                }
            }

            3 -> {
                // Runs only when an answer result exists. If the prize is ready and handed out,
                // the flag runnable is posted. Otherwise the reward text is built and a follow-up
                // step is chosen.
                val m = fragment.answerRightEntity
                if (m != null) {
                    if (fragment.prizeReady && fragment.handOutPrize) {
                        Handler(Looper.getMainLooper()).postDelayed(HomeFlagRunnable(fragment), 200)
                    } else {
                        // reward is in thousandths, shown with up to three decimals
                        val bizStr = fragment.getString(R.string.home_answer_right_reward_text)
                            .format(
                                BigDecimal((m.reward ?: 0).toString())
                                    .divide(BigDecimal("1000"), 3, BigDecimal.ROUND_DOWN)
                                    .stripTrailingZeros()
                                    .toPlainString()
                            )
                        // bizStr carries, for example, 1.5 for a reward of 1500 and 2 for 2000,
                        // since the division rounds down to three places and strips trailing
                        // zeros; a null reward shows 0.
                        fragment.showAnswerRightReward(bizStr, m.ingotReward)
                        val config = UserSession.userConfig
                        // Falls back to 5 when no config exists. The withdraw guide dialog is
                        // considered only when totalRightNumber is exactly one more, for example
                        // 6. It is posted only when isFirst returns false for the key, after which
                        // the key is stored as true.
                        val guideRightNumber = config?.guideRightNumber ?: 5
                        if (m.totalRightNumber == guideRightNumber + 1) {
                            if (!MmkvStore.getBoolean("IS_SHOW_HOME_GUIDE_WITHDRAW_DIALOG")) {
                                MmkvStore.put("IS_SHOW_HOME_GUIDE_WITHDRAW_DIALOG", true)
                                Handler(Looper.getMainLooper()).postDelayed(RewardDialogRunnable(fragment, m), 200)
                            }
                        } else if (m.remainLotteryNumber > 0) {
                            // Reached only when the right count is not the guide threshold and
                            // lottery draws remain; the home data refresh is posted after 200 ms.
                            val handlera = Handler(Looper.getMainLooper())
                            handlera.postDelayed(HomeDataRunnable(fragment), 200)
                        }
                    }
                    // onSubmitFinished runs for both prize branches whenever an answer result
                    // exists.
                    fragment.onSubmitFinished()
                }
                val currentQbResponse = response.element
                if (currentQbResponse != null) {
                    val cc = counter.element
                    fragment.reportAdEvent("force_ad_300", "", cc, currentQbResponse)
                }
            }
        }
    }

    override fun onAdShow() {
        // The dialog that led to the ad, if one was passed, is dismissed as soon as the video
        // appears.
        if (dialog != null) {
            dialog.dismiss()
        }
        when (type) {
            2 -> {
                val msg = HtmlCompat.fromHtml(
                    fragment.getString(R.string.revive_ad_hint_text),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                ToastUtils.showToast(msg)
                val currentQbResponse = response.element
                if (currentQbResponse != null) {
                    // The prefix increment means the new count is both reported and saved; a
                    // counter at 0 becomes 1, and 1 goes to the event and to
                    // RESURRECTION_AD_ORDER.
                    val cc = ++counter.element
                    fragment.reportAdEvent("reborn_ad_100", "", cc, currentQbResponse)
                    MmkvStore.put("RESURRECTION_AD_ORDER", counter.element)
                }
            }

            1, 3 -> {
                val userEntity: UserEntity? = UserSession.currentUser
                if (userEntity != null) {
                    // The hint appears only while balance is below the next withdraw amount. It
                    // formats the gap and the threshold, so a balance of 300 against 1000 passes
                    // 700 and 1000 to formatThousands.
                    if (userEntity.balance < userEntity.nextWithdrawAmount) {
                        val needAmount = MoneyFormat.formatThousands(userEntity.nextWithdrawAmount - userEntity.balance)
                        val maxAmount = MoneyFormat.formatThousands(userEntity.nextWithdrawAmount)
                        val msg = HtmlCompat.fromHtml(
                            fragment.getString(R.string.double_ad_hint_text).format(needAmount, maxAmount),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        ToastUtils.showToast(msg)
                    }
                }
                // Types 1 and 3 both switch to tab index 3, whether or not a current user exists.
                fragment.setTabIndex(3)
                val currentQbResponse = response.element
                if (currentQbResponse != null) {
                    if (type == 1) {
                        val cc = ++counter.element
                        fragment.reportAdEvent("double_cash_ad_100", "", cc, currentQbResponse)
                        MmkvStore.put("DOUBLE_CASH_AD_ORDER", counter.element)
                    } else {
                        val cc = ++counter.element
                        fragment.reportAdEvent("force_ad_100", "", cc, currentQbResponse)
                        MmkvStore.put("FORCE_AD_ORDER", counter.element)
                    }
                }
            }
        }
        // After any show, a home preload with value 3 is requested from this response. A fresh
        // reward ad with id mix201 is also preloaded, and its load comes back through
        // HomeAdPreloadCallback.
        val currentQbResponse = response.element
        if (currentQbResponse != null) {
            fragment.preloadHomeAd(currentQbResponse.getAdFloorPrice(), currentQbResponse.getAdUnitId(), 3)
        }
        val hostActivity = fragment.mActivity
        if (hostActivity != null) {
            AdManager.preloadRewardAd(hostActivity, "mix201", HomeAdPreloadCallback(fragment))
        }
    }

    /**
     * On a show failure the loading indicator is hidden, and the 405 event carries the SDK message
     * or an empty string. Only type 3 calls onForceAdFailed, and only when a response was loaded.
     */
    override fun onAdShowError(code: Int, message: String?) {
        fragment.hideAdLoading()
        val currentQbResponse = response.element
        if (currentQbResponse != null) {
            when (type) {
                2 -> {
                    val cc = counter.element
                    fragment.reportAdEvent("reborn_ad_405", message ?: "", cc, currentQbResponse)
                }

                3 -> {
                    val cc = counter.element
                    fragment.reportAdEvent("force_ad_405", message ?: "", cc, currentQbResponse)
                    fragment.onForceAdFailed()
                }
            }
        }
    }

    override fun onReward() {
        // Set before the per-type work, so a dismiss arriving after this takes the success branch
        // of onAdDismiss.
        fragment.rewarded = true
        when (type) {
            2 -> {
                // Revive switches the fragment to its revive state. It then posts the answer id
                // with the cached unit id and user id, and the request is skipped when the
                // presenter has no view.
                fragment.state = fragment.revivePageState
                val m = fragment.answerEntity
                if (m != null) {
                    val mid = m.id
                    val map = ArrayMap<String, Any>()
                    map["id"] = mid
                    map["adUnionId"] = fragment.adUnitId
                    map["uuid"] = fragment.adUserId
                    val detailEntityPresenter = fragment.getPresenter() as HomePresenter
                    if (null != detailEntityPresenter.view) {
                        (detailEntityPresenter.view as LotteryView?)?.hideLoading()
                        val listener = DetailEntityCallback(detailEntityPresenter)
                        // The call answers on the main thread, and its result reaches the
                        // presenter through DetailEntityCallback.
                        detailEntityPresenter.model.postDetail(map)
                            .subscribe(DetailEntitySubscriber(listener))
                    }
                }
            }

            3 -> {
                val entity = fragment.answerEntity
                if (entity != null) {
                    // Type 3 submits the current answer for the current tab index with true as the
                    // third argument.
                    fragment.submitAnswer(entity.id, fragment.getCurrentTabIndex(), true)
                }
            }
        }
        // Whenever a response is held, another home preload is requested, this time with the value
        // 4.
        val currentQbResponse = response.element
        if (currentQbResponse != null) {
            fragment.preloadHomeAd(currentQbResponse.getAdFloorPrice(), currentQbResponse.getAdUnitId(), 4)
        }
    }
}
