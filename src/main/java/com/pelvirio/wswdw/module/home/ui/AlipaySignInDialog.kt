/*
 * Shows a full-width dialog listing daily sign-in rewards in a four-column grid and drives the
 * claim for the first unclaimed item. onCreate fixes the mode, starts the entry and hand
 * animations and calls setSignInList, which binds the list, finds the item with type 1, sets the
 * visuals for the mode and wires the claim button. A click goes through the companion functions:
 * loadRewardAd shows or requests a reward video, and its reward callback calls claimAlipayReward
 * or startAlipayLogin. Ad events go to reportAdEcpm and trackAdEvent. A saved item id in the
 * key-value store carries state between these steps, and pendingItemId carries the item for the
 * success dialog shown on a later focus change.
 */
package com.pelvirio.wswdw.module.home.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import app.home.model.entity.AlipaySignInEntity
import app.home.model.entity.AlipaySignInItemEntity
import app.manager.UserSession
import app.ads.splash.AlipaySignInAnimatorListener
import app.ads.splash.AlipaySignInAuthHandler
import app.ads.splash.AlipaySignInDismissAction
import app.ads.splash.SignInAdListener
import app.ads.splash.SignInDismissListener
import app.ads.splash.SignInRequestCallback
import app.ads.splash.SilentSubscriber
import app.withdraw.WithdrawRequest
import app.quiz.core.repository.AdRepository
import ad.bridge.AdManager
import ad.bridge.AlipayAuth
import ad.bridge.AnalyticsTracker
import ad.bridge.MmkvStore
import ad.bridge.ToastUtils
import ad.bridge.WithdrawDialogs
import com.pelvirio.wswdw.databinding.DialogAlipaySignInBinding
import com.pelvirio.wswdw.module.home.adapter.AlipaySignInAdapter
import com.pelvirio.wswdw.widget.GridSpacingItemDecoration
import com.qb.adsdk.api.QBAdResponse
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import com.pelvirio.wswdw.module.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * mContext must be an Activity for the ad and auth paths, and a MainActivity for
 * claimAlipayReward, because those paths cast it. isAdMode gates the entry animation and every
 * ecpm report.
 */
class AlipaySignInDialog(val mContext: Context, val isAdMode: Boolean, themeRes: Int) :
    Dialog(mContext, themeRes) {

    lateinit var binding: DialogAlipaySignInBinding
    /**
     * Must be set before the dialog is shown. When it is null, setSignInList returns at once,
     * leaving the grid empty and the claim button unwired.
     */
    var signInData: AlipaySignInEntity? = null
    var adLoading: Boolean = false

    /**
     * Holds the success dialog so that onWindowFocusChanged does not open a second one while it is
     * still showing.
     */
    var pendingDialog: Dialog? = null
    /**
     * Index of the first item with type 1. When no item has type 1, it is the last index, or -1
     * for an empty list.
     */
    var signInIndex = 0
    /**
     * The endless hand pulse. It is cancelled on detach and when nothing is left to sign.
     */
    var handAnimator: ObjectAnimator? = null
    val signInHelper: WithdrawRequest = WithdrawRequest()
    /**
     * Empty until a preloaded reward ad supplies a value. reportAdEcpm sends it as "uuid".
     */
    var userId = ""

    /** 签到模式 */
    var signInMode: Int = 1
    /**
     * -1 means no success dialog is waiting. Any other value is the item id passed to the success
     * dialog on the next focus change.
     */
    var pendingItemId = -1

    companion object {
        /**
         * Records whether the auth app is installed as "有" or "无", then starts auth with a handler
         * that keeps this dialog and the item id.
         */
        fun startAlipayLogin(dialog: AlipaySignInDialog, itemId: Int) {
            val alipayEvent = HashMap<String, Any>()
            alipayEvent["alipay"] =
                if (AlipayAuth.isAlipayInstalled(dialog.mContext)) "有" else "无"
            AnalyticsTracker.trackEventWithParams("alipay_login", alipayEvent)

            // Throws ClassCastException if the dialog was built with a non-Activity context.
            AlipayAuth.auth(
                dialog.mContext as Activity,
                AlipaySignInAuthHandler(dialog, itemId)
            )
        }

        /**
         * The event codes come from the call sites: 1 is sent when the ad is shown, 2 on
         * impression and 3 on click. All three are sent only in ad mode.
         */
        fun reportAdEcpm(
            dialog: AlipaySignInDialog,
            ecpm: Int,
            adUnionId: String,
            showEventType: Int
        ) {
            val map = ArrayMap<String, Any>()
            map["ecpm"] = ecpm
            map["adUnionId"] = adUnionId
            map["uuid"] = dialog.userId
            map["event"] = showEventType

            // Fire-and-forget: the result is not awaited, and nothing in the dialog depends on it.
            AdRepository.AdRepositoryHolder.apiHolder.api.reportEcpm(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SilentSubscriber())
        }

        fun trackAdEvent(
            dialog: AlipaySignInDialog,
            eventName: String,
            adMsg: String,
            adOrder: Int,
            ad: QBAdResponse
        ) {
            val adEventMap = HashMap<String, Any>()
            adEventMap["ad_type"] = "video"
            adEventMap["ad_id"] = ad.adUnitId
            adEventMap["ad_msg"] = adMsg
            adEventMap["ad_order"] = adOrder
            // The floor price is divided by 100 and truncated to two decimals. For example, 1234
            // becomes 12.34 and 1999 becomes 19.99, so values are never rounded up.
            adEventMap["ecpm"] = BigDecimal(ad.adFloorPrice.toString())
                .divide(BigDecimal(100.toString()), 2, BigDecimal.ROUND_DOWN).toFloat()
            adEventMap["ad_platform"] = ad.adPlatform
            adEventMap["physical_id"] = "mix201"
            AnalyticsTracker.trackEventWithParams(eventName, adEventMap)
        }

        /**
         * 激励视频广告部分
         * 先检查预加载的广告，有就直接展示；
         * 没有就传给loadAd方法来触发请求广告
         */
        fun loadRewardAd(
            dialog: AlipaySignInDialog,
            itemId: Int,
            bindAlipay: Boolean
        ) {
            // The second argument is true when at least one reward ad is already cached.
            AdManager.reportEvent("video_008", AdManager.isRewardReady() > 0)
            // Cleared at the start of every attempt so that a stale flag from an earlier try does
            // not carry over.
            dialog.adLoading = false
            // Falls back to 0 both when the key is absent and when the store itself is null.
            val signAdOrder = MmkvStore.mmkv?.decodeInt("SIGN_AD_ORDER", 0) ?: 0
            val preloaded: QBAdResponse?
            // The same listener serves both the cached-ad path and the fresh-request path, so
            // reward and tracking behave alike in both. With the account already bound, the reward
            // is claimed with an empty token as soon as it is earned; otherwise auth runs first.
            val rewardAdListener = SignInAdListener(Ref.ObjectRef(), dialog, bindAlipay, itemId,
                Ref.IntRef().apply { element = signAdOrder }, Ref.BooleanRef())
            // Returns the cached response when one was shown, or null when nothing was cached.
            preloaded = AdManager.showRewardAd(
                dialog.mContext as Activity,
                "video_008",
                rewardAdListener
            )

            // With no cached ad, a request is made under "mix201", which is the same id that
            // trackAdEvent reports as physical_id.
            if (preloaded == null) {
                AdManager.loadRewardAd(
                    dialog.mContext as Activity,
                    "mix201",
                    "video_008",
                    rewardAdListener
                )
            } else {
                // Only the cached path sets userId. On a fresh request it keeps its previous
                // value, which may be empty.
                dialog.userId = preloaded.adParam.userId
            }
        }

        fun showToast(dialog: AlipaySignInDialog, message: String) {
            ToastUtils.showToast(message)
        }

        fun claimAlipayReward(dialog: AlipaySignInDialog, itemId: Int, token: String) {
            (dialog.mContext as BaseActivity).showLoading3()
            // The item id and token vary per call; the other numeric arguments are fixed for every
            // sign-in claim. The outcome is handled by SignInRequestCallback, which receives the
            // dialog.
            dialog.signInHelper.submitWithdraw(
                itemId,
                4,
                token,
                2,
                SignInRequestCallback(dialog)
            )
        }
    }

    /**
     * 重置签到元素
     */
    fun resetSignInViews() {
        // INVISIBLE, not GONE, so the ad animation keeps its space in the layout. The no-ad
        // animation gives up its space. The claim row is always shown again.
        binding.alipaySignInAdLottie.visibility = View.INVISIBLE
        binding.alipaySignInAdLottie.cancelAnimation()
        binding.alipaySignInNoAdLottie.visibility = View.GONE
        binding.alipaySignInNoAdLottie.cancelAnimation()
        binding.signInLl.visibility = View.VISIBLE
    }

    /**
     * 设置签到列表
     */
    fun setSignInList() {
        // The local copy lets the click lambda below use the data as non-null.
        val signList = signInData ?: return

        AnalyticsTracker.trackEvent("sign_100")
        AdManager.logEvent("video_008", AdManager.isRewardReady() > 0)

        // The last item spans 2 of the 4 columns. For example, 7 items fill one row of four, then
        // a row of 1+1+2.
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == signList.signList.size - 1) {
                    2
                } else {
                    1
                }
            }
        }
        binding.signInRv.layoutManager = gridLayoutManager
        binding.signInRv.adapter =
            AlipaySignInAdapter(R.layout.adapter_alipay_sign_in, signList.signList)

        // Repeated calls reuse the same RecyclerView, so the spacing decoration is added only once
        // rather than stacking up.
        if (binding.signInRv.itemDecorationCount == 0) {
            binding.signInRv.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    context.resources.getDimension(R.dimen.dp_5).toInt(),
                    false
                )
            )
        }
        binding.signInHintTv1.text = signList.summaryAmount

        var signItem: AlipaySignInItemEntity? = null
        var signIndex = -1
        // Stops at the first item with type 1. If none matches, signItem stays null and signIndex
        // ends on the last index.
        for (i in signList.signList.indices) {
            signIndex = i
            val item = signList.signList[i]
            if (item.type == 1) {
                signItem = item
                break
            }
        }

        signInIndex = signIndex
        // Nothing left to claim: the button is disabled, the animations and hand are stopped, and
        // the click listener is not replaced.
        if (signItem == null) {
            binding.signInCl.isEnabled = false

            binding.signInLl.setBackgroundResource(R.drawable.ic_alipay_sign_in_not_btn)
            resetSignInViews()

            handAnimator?.cancel()
            binding.handIv.visibility = View.GONE

            binding.signInTv.text = "明日继续签到"
            binding.signInIv.visibility = View.GONE

            return

        } else if (signIndex == 0) {
            // The first item has its own visuals. Mode 2 shows the claim row with its icon, mode 3
            // plays the ad animation, and mode 4 plays the no-ad animation. Mode 1 leaves the
            // views unchanged.
            when (signInMode) {
                2 -> {
                    binding.alipaySignInAdLottie.visibility = View.INVISIBLE
                    binding.alipaySignInNoAdLottie.visibility = View.GONE

                    binding.signInLl.visibility = View.VISIBLE
                    binding.signInIv.visibility = View.VISIBLE
                }

                3 -> {
                    binding.alipaySignInAdLottie.visibility = View.VISIBLE
                    binding.alipaySignInAdLottie.playAnimation()
                    binding.alipaySignInNoAdLottie.visibility = View.GONE

                    binding.signInLl.visibility = View.GONE
                }

                4 -> {
                    binding.alipaySignInAdLottie.visibility = View.INVISIBLE
                    binding.alipaySignInNoAdLottie.visibility = View.VISIBLE
                    binding.alipaySignInNoAdLottie.playAnimation()

                    binding.signInLl.visibility = View.GONE
                }
            }
        } else {
            // For later items, only modes 2 and 3 change the visuals. Modes 1 and 4 keep whatever
            // is currently shown.
            when (signInMode) {
                2 -> {
                    binding.alipaySignInAdLottie.visibility = View.INVISIBLE
                    binding.alipaySignInNoAdLottie.visibility = View.GONE

                    binding.signInLl.visibility = View.VISIBLE
                    binding.signInIv.visibility = View.VISIBLE
                }

                3 -> {
                    binding.alipaySignInAdLottie.visibility = View.VISIBLE
                    binding.alipaySignInAdLottie.playAnimation()
                    binding.alipaySignInNoAdLottie.visibility = View.GONE

                    binding.signInLl.visibility = View.GONE
                }
            }
        }

        // A stored id equal to the current item means the reward was already earned but not yet
        // withdrawn. That case overrides the mode visuals with the withdraw label. A different
        // stored id is stale and is cleared to 0.
        var itemId = MmkvStore.getInt("ALIPAY_SIGN_IN_ITEM_ID")
        if (itemId != 0) {
            if (signItem.id == itemId) {
                resetSignInViews()

                binding.signInTv.text = "已签到去提现"
                binding.signInIv.setImageResource(R.drawable.ic_alipay_sign_alipay_small)
            } else {
                // 重置itemId
                MmkvStore.put("ALIPAY_SIGN_IN_ITEM_ID", 0)
            }
        }

        // Reached only when a claimable item exists. signItem is smart-cast to non-null from here
        // on.
        binding.signInCl.isEnabled = true
        binding.signInCl.bindClick {
            // Re-read on every click because the stored id can change between binding and
            // clicking.
            itemId = MmkvStore.mmkv?.decodeInt("ALIPAY_SIGN_IN_ITEM_ID", 0) ?: 0
            // For the first item in mode 2 or 3, a matching stored id skips the ad and goes
            // straight to auth. Otherwise, a reward ad is shown. Mode 1 does nothing on click.
            if (signIndex == 0) {
                if (signInMode == 2 || signInMode == 3) {
                    if (itemId != 0) {
                        if (signItem.id == itemId) {
                            AnalyticsTracker.trackEvent("sign_alipay_200")
                            startAlipayLogin(this, signItem.id)
                        } else {
                            AnalyticsTracker.trackEvent("sign_clock_200")
                            loadRewardAd(this, signItem.id, signList.bindAliPay)
                        }
                    } else {
                        AnalyticsTracker.trackEvent("sign_clock_200")
                        loadRewardAd(this, signItem.id, signList.bindAliPay)
                    }
                } else if (signInMode == 4) {
                    AnalyticsTracker.trackEvent("sign_clock_200")
                    if (signList.bindAliPay) {
                        claimAlipayReward(this, signItem.id, "")
                    } else {
                        startAlipayLogin(this, signItem.id)
                    }
                }
            } else {
                // Later items follow the mode 2 and 3 rule in every mode, so mode 4 here also goes
                // through the reward ad.
                if (itemId != 0) {
                    if (signItem.id == itemId) {
                        AnalyticsTracker.trackEvent("sign_alipay_200")
                        startAlipayLogin(this, signItem.id)
                    } else {
                        AnalyticsTracker.trackEvent("sign_clock_200")
                        loadRewardAd(this, signItem.id, signList.bindAliPay)
                    }
                } else {
                    AnalyticsTracker.trackEvent("sign_clock_200")
                    loadRewardAd(this, signItem.id, signList.bindAliPay)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with MATCH_PARENT width, this removes the decor inset so the content spans the
        // full screen width.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        binding = DialogAlipaySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setDimAmount(0.9f)

        // Back presses and outside touches cannot close the dialog. Only the close button's
        // AlipaySignInDismissAction is wired for it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // 关闭按钮
        binding.imgCloseBtn.bindClick(AlipaySignInDismissAction(this))

        // A logged-in user is always switched to mode 4. Otherwise, the mode keeps its current
        // value, which is 1 unless set before show.
        if (UserSession.currentUser != null) {
            signInMode = 4
        }
        run {
            // The entry animation runs only in ad mode with mode 3 or 4, and its listener receives
            // the dialog. In every other case, the content is shown directly.
            if (isAdMode && (signInMode == 3 || signInMode == 4)) {
                binding.alipaySignInEnterLottie.visibility = View.VISIBLE
                binding.alipaySignInEnterLottie.addAnimatorListener(AlipaySignInAnimatorListener(this))
                binding.alipaySignInEnterLottie.playAnimation()
            } else {
                binding.alipaySignInEnterLottie.visibility = View.GONE
                binding.alipaySignInContentRl.visibility = View.VISIBLE
            }
        }

        if (signInMode == 3 || signInMode == 4) {
            binding.handIv.visibility = View.VISIBLE

            // Scales the hand from 0.9 up to 1.0, holds, then back to 0.9, every 600 ms without
            // end.
            handAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding.handIv,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f, 1.0f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f, 1.0f, 0.9f)
            )?.apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 600
                start()
            }
        } else {
            binding.handIv.visibility = View.GONE
        }

        // Must run after inflation and mode selection, because it reads binding and signInMode.
        setSignInList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the endless animator so that it does not keep running after the window is gone.
        handAnimator?.cancel()

        resetSignInViews()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // A pending item id opens the success dialog once, unless one is already showing. The id
        // is then reset to -1, so later focus changes do not open it again.
        if (pendingItemId != -1) {
            if (pendingDialog == null || !pendingDialog!!.isShowing) {
                pendingDialog = WithdrawDialogs.showWithdrawSuccessDialog(
                    mContext,
                    pendingItemId, SignInDismissListener(this)
                )

                pendingItemId = -1
            }
        }
    }
}
