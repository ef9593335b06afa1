/*
 * Drives the cash-withdrawal screen: it shows the user's balance, level and lottery progress,
 * lists withdrawal options in a three-column grid, and starts a withdrawal once the option in
 * currentWithdraw passes its rules. WithdrawPresenter reports back through the WithdrawView
 * callbacks. onResume reloads the user panel and the list, and when the user's feed mode is 2 it
 * shows or loads a native feed ad at most once every five seconds. A successful result that
 * arrives while the fragment is paused is held in pendingResult and shown on the next resume.
 * Closing the reward dialog stores the new balance, refreshes the panel and reloads the list.
 */
package com.pelvirio.wswdw.module.cash.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.policy.AdParam
import app.model.IndexHolder
import app.model.LoadingState
import app.model.TypedHolder
import app.manager.UserSession
import app.main.core.module.cash.helper.AnswerQuestionClick
import app.main.core.module.cash.helper.CashItemClickListener
import app.main.core.module.cash.helper.CashLotteryRulesClick
import app.main.core.module.cash.helper.CashMoneyRulesClick
import app.cash.withdraw.DirectPayLauncher
import app.cash.withdraw.FeedAdListener
import app.main.core.module.cash.helper.LotteryClick
import app.cash.withdraw.PayTypeDialogLauncher
import app.main.core.module.cash.helper.RefreshAfterWithdraw
import app.cash.withdraw.ResultObserver
import app.main.core.module.cash.helper.SettingsResultCallback
import app.cash.withdraw.WithdrawHistoryAction
import app.cash.withdraw.WithdrawRewardRules
import app.mine.MineOpenAction
import app.model.withdraw.WithdrawEntity
import app.model.withdraw.WithdrawPageEntity
import app.model.withdraw.WithdrawResultEntity
import cash.withdraw.presenter.WithdrawPresenter
import cash.withdraw.view.WithdrawView
import app.quiz.core.repository.AdRepository
import ad.bridge.AdManager
import ad.bridge.AnalyticsTracker
import ad.bridge.AppLogger
import ad.bridge.MmkvStore
import ad.bridge.NativeExpressAdDelegate
import ad.bridge.ThreadSwitchTransformer
import ad.bridge.TimedBannerAdLoadListener
import ad.bridge.ToastUtils
import ad.bridge.WithdrawDialogs
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.FragmentCashBinding
import com.pelvirio.wswdw.module.base.BaseFragment
import com.pelvirio.wswdw.module.cash.adapter.CashMoneyAdapter
import com.pelvirio.wswdw.module.general.ui.SettingsActivity
import com.pelvirio.wswdw.module.home.ui.MainActivity
import com.qb.adsdk.api.QBAdResponse
import com.qb.report.DeviceConfigure
import com.shuke.cyyhja.R
import kit.android.view.ext.dpToPx
import kit.android.view.ext.glideWith
import kit.android.view.ext.pxToDp
import kit.android.view.ext.screenWidth
import common.ui.view.ext.bindClick
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

class CashFragment : BaseFragment<WithdrawPresenter, FragmentCashBinding>(), WithdrawView {

    /**
     * Last page returned by showWithdrawList. The start button checks rules against it and reads
     * payTypeList from it; while it is null, tapping start does nothing.
     */
    var withdrawInfo: WithdrawPageEntity? = null

    /**
     * Option the start button withdraws. It is null until assigned, and while null the start click
     * does nothing and toMoney reports 0.
     */
    var currentWithdraw: WithdrawEntity? = null

    /**
     * Set in onPause and cleared in onResume after super.onResume, so onWithdrawResult knows
     * whether the reward dialog can be shown now.
     */
    var paused = false

    /**
     * Successful result received while paused. onResume shows it once and then clears it.
     */
    var pendingResult: WithdrawResultEntity? = null

    /**
     * Created in initView; showWithdrawList fills it with setList.
     */
    lateinit var cashMoneyAdapter: CashMoneyAdapter

    /**
     * Time in milliseconds of the last feed-ad attempt in onResume. A new attempt needs more than
     * 5000 ms since this value.
     */
    var lastAdTime: Long = 0
    var animator: ObjectAnimator? = null

    // Feed ad mode of the current user; 2 shows the feed ad
    var adFeedMode = 1

    /**
     * Builds the checks for one option in a fixed order: balance first, then right-answer count,
     * sign-in days and level, each added only when that field is non-null. The start click reports
     * only the first unmet rule, so this order decides which failure message the user sees.
     */
    fun buildConditions(a1: WithdrawEntity): Array<out WithdrawRewardRules.RewardRule> {
        val list = mutableListOf<WithdrawRewardRules.RewardRule>()

        val a2 = a1.amount
        list.add(WithdrawRewardRules.BalanceRule(a2))

        val a2a = a1.rightNumber
        if (a2a != null) {
            list.add(WithdrawRewardRules.RightNumberRule(a2a))
        }

        val a2b = a1.clockDay
        if (a2b != null) {
            list.add(WithdrawRewardRules.SignDayRule(a2b))
        }

        val a2c = a1.level
        if (a2c != null) {
            list.add(WithdrawRewardRules.LevelRule(a2c))
        }

        return list.toTypedArray()
    }

    override fun initView(view: View) {

        mBinding.apply {
            // Looks up the platform status_bar_height dimen by name. When it is not found the
            // identifier is 0, and -1 is used as the top padding.
            val statusBarHeight = App.instance.resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (statusBarHeight > 0) App.instance.resources.getDimensionPixelSize(statusBarHeight) else -1
            mainLayout.setPadding(0, height, 0, 0)
        }

        // Must be assigned before the read below, because the click listener is given the value
        // read at that point.
        WithdrawRewardRules.highlightColor = ContextCompat.getColor(requireContext(), R.color.color_FC4543)
        cashMoneyAdapter = CashMoneyAdapter(R.layout.adapter_cash_money)

        val highlightColor = WithdrawRewardRules.highlightColor
        mBinding.apply {

            cashMoneyRecycler.adapter = cashMoneyAdapter
            // Three columns, and canScrollVertically returns false so the grid never scrolls on
            // its own.
            cashMoneyRecycler.layoutManager =
                object : GridLayoutManager(requireContext(), 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

            // With spacing s and includeEdge false, each column gets column*s/3 on the left and
            // s-(column+1)*s/3 on the right. For s=30 that gives 0/20, 10/10 and 20/0, so every
            // item loses 20 px horizontally.
            cashMoneyRecycler.addItemDecoration(GridSpacingItemDecoration(3, pxToDp(resources.getDimension(R.dimen.dp_20)), false))

            cashMoneyDescBtn.bindClick(WithdrawHistoryAction(this@CashFragment))
            cashMoneyUserAvatar.setOnClickListener(MineOpenAction(this@CashFragment))

            cashMoneyAdapter.setCustomItemClickListener(CashItemClickListener(this@CashFragment, highlightColor))

            cashMoneySettingsBtn.bindClick {
                AnalyticsTracker.trackEvent("withdraw_setting_200")
                settingsLauncher.launch(Intent(requireContext(), SettingsActivity::class.java))
            }

            cashMoneyStart.bindClick {
                AnalyticsTracker.trackEvent("withdraw_get_withdraw_200")
                currentWithdraw?.let {
                    // The first unmet rule shows its message as a toast, logs withdraw_fail_200
                    // and stops before any request is made.
                    withdrawInfo?.let { it2 ->
                        val first = buildConditions(it).find { rule -> rule.isUnmet(it2) }

                        if (first != null) {
                            val failureMessage = first.failureMessage(it2)
                            ToastUtils.showToast(failureMessage)
                            val params = HashMap<String, Any>().apply {
                                put("amount", currentWithdraw.toMoney())
                                put("reason", failureMessage.toString())
                            }
                            AnalyticsTracker.trackEventWithParams("withdraw_fail_200", params)
                            return@let
                        }

                        val params = HashMap<String, Any>().apply {
                            put("amount", currentWithdraw.toMoney())
                        }
                        AnalyticsTracker.trackEventWithParams("withdraw_request", params)

                        val ptList = it2.payTypeList

                        // A null or empty payTypeList uses DirectPayLauncher; otherwise
                        // PayTypeDialogLauncher lets the user pick a pay type.
                        val payLauncher = if (ptList.isNullOrEmpty()) DirectPayLauncher() else PayTypeDialogLauncher()

                        payLauncher.showPayTypeDialog(requireActivity(),
                            mPresenter as WithdrawPresenter,
                            currentWithdraw!!.id,
                            currentWithdraw?.amount ?: 0,
                            ptList)
                    }
                }
            }
        }
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onLazyLoad() {
    }

    override fun createBinding(): FragmentCashBinding {
        return FragmentCashBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): WithdrawPresenter {
        return WithdrawPresenter()
    }

    override fun loadData() {}

    fun refreshUserInfo() {
        // Fills the user panel from the session user. Without a user, only the two rules click
        // listeners at the end are set.
        UserSession.currentUser?.let { userEntity ->
            mBinding.cashMoneyUserNickname.text = userEntity.wxName
            mBinding.cashMoneyUserLevel.text = "Lv.${userEntity.level}"

            // 设置头像
            if (userEntity.wxAvatar.isNullOrBlank()) {
                // 如果没有头像，使用本地默认头像
                glideWith(mBinding.cashMoneyUserAvatar.context)
                    .asDrawable()
                    .load(R.drawable.ic_avatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBinding.cashMoneyUserAvatar)
            } else {
                // 如果有头像，使用Glide加载网络图片
                glideWith(mBinding.cashMoneyUserAvatar.context)
                    .asDrawable()
                    .load(userEntity.wxAvatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBinding.cashMoneyUserAvatar)
            }
            
            // The balance is stored in thousandths. It is divided by 1000, kept to 3 decimals with
            // rounding down, and trailing zeros are removed: 12345 shows 12.345 and 12300 shows
            // 12.3.
            mBinding.mineUserBalance.text = BigDecimal(userEntity.balance.toString()).divide(BigDecimal(1000.toString()), 3, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString()
            // With no lottery chances left, the lottery section shows how many answers remain and
            // links to answering. For lotteryRightNumber 10 and rightNumber 7 it shows 还差3题 and
            // integer progress 70.
            if (userEntity.lotteryNumber <= 0) {
                mBinding.cashLotteryExtra.text = "还差${userEntity.lotteryRightNumber - userEntity.rightNumber}题"
                // A user with no lottery target yet (lotteryRightNumber 0) shows an empty bar.
                mBinding.cashLotteryPb.progress = if (userEntity.lotteryRightNumber > 0) (userEntity.rightNumber * 100) / userEntity.lotteryRightNumber else 0
                mBinding.cashLotteryStart.text = "去答题"
                mBinding.cashLotteryExtra.apply {
                    setBackgroundResource(R.drawable.shape_cash_lottery_extra_text_bg)
                    setTextColor(this@CashFragment.resources.getColor(R.color.color_D51108))
                }
                mBinding.cashLotteryStart.setOnClickListener(AnswerQuestionClick)
            } else {
                mBinding.cashLotteryStart.text = "去抽奖"
                mBinding.cashLotteryExtra.text = "已完成"
                mBinding.cashLotteryExtra.apply {
                    setBackgroundResource(R.drawable.shape_cash_lottery_extra_comple_text_bg)
                    setTextColor(this@CashFragment.resources.getColor(R.color.color_07a907))
                }
                mBinding.cashLotteryPb.progress = 100
                mBinding.cashLotteryStart.setOnClickListener(LotteryClick)
            }
        }
        mBinding.cashMoneyRules.setOnClickListener(CashMoneyRulesClick(this))
        mBinding.cashLotteryRules.setOnClickListener(CashLotteryRulesClick(this))
    }

    /**
     * Both dialog actions save b.balance through updateBalance before dismissing. Closing also
     * logs an event and posts IndexHolder(0) on the default EventBus.
     */
    fun showRewardDialog(b: WithdrawResultEntity) {

        WithdrawDialogs.showWithdrawResultDialog(requireContext(), 0, 1, b, object : WithdrawDialogs.DialogActionListener {
            override fun onAgree(dialog: Dialog) {
                updateBalance(b.balance)
                dialog.dismiss()
            }

            override fun onClose(dialog: Dialog) {
                AnalyticsTracker.trackEvent("withdraw_success_idiom_answer_200")
                updateBalance(b.balance)
                dialog.dismiss()
                EventBus.getDefault().post(IndexHolder(0))
            }
        }, RefreshAfterWithdraw(this, b))
    }

    /**
     * Turns the thousandths amount into a Float, so 500 gives 0.5; null gives 0f.
     */
    fun WithdrawEntity?.toMoney() : Float {
        return if (this != null) {
            val a1 = BigDecimal(this.amount / 1000.0)
            a1.setScale(3, RoundingMode.DOWN).stripTrailingZeros()
            a1.toFloat()
        } else { 0f }
    }

    /**
     * Writes the new balance to the session user, saves that user in MMKV under USER, and posts
     * TypedHolder. It then redraws the panel and reloads the list, whether or not a user exists.
     */
    fun updateBalance(b: Int) {

        UserSession.currentUser?.let {
            it.balance = b
            MmkvStore.mmkv?.encode("USER", it)
            EventBus.getDefault().post(TypedHolder())
        }

        refreshUserInfo()
        (mPresenter as WithdrawPresenter).loadWithdrawList()
    }

    /**
     * The start button is enabled again for every result, including null. Status 200 counts as
     * success; anything else is shown as a toast and passed to onWithdrawFail with statusDesc.
     */
    override fun onWithdrawResult(n1: WithdrawResultEntity?) {
        AppLogger.info("提现成功，当前界面生命周期：Pause: $paused")
        mBinding.cashMoneyStart.isEnabled = true

        when {
            n1 == null -> {}
            n1.status == 200 -> {
                if (paused) pendingResult = n1 else showRewardDialog(n1)
            }
            else -> {
                ToastUtils.showToast(n1.statusDesc)
                onWithdrawFail(n1.statusDesc)
            }
        }
    }

    /**
     * Enables the start button again, which showLoading had disabled, and logs withdraw_fail_200.
     */
    override fun onWithdrawFail(reason: String) {
        mBinding.cashMoneyStart.isEnabled = true
        val params = HashMap<String, Any>().apply {
            put("amount", currentWithdraw.toMoney())
            put("reason", reason)
        }
        AnalyticsTracker.trackEventWithParams("withdraw_fail_200", params)
    }

    /**
     * Stores the page for the start-button checks, replaces the grid data, and copies canWithdraw
     * to the session user (false when the page is null). It then posts LoadingState.
     */
    override fun showWithdrawList(i: WithdrawPageEntity?) {

        Log.i("jdoe", "showWithdrawList ${i}")

        withdrawInfo = i
        cashMoneyAdapter.setList(i?.list)
        UserSession.currentUser?.let { it.canWithdraw = i?.canWithdraw ?: false }
        EventBus.getDefault().post(LoadingState())
    }

    /**
     * Disables the start button until onWithdrawResult or onWithdrawFail enables it again;
     * hideLoading leaves it disabled.
     */
    override fun showLoading() {
        mBinding.cashMoneyStart.isEnabled = false
        (hostActivity as MainActivity?)?.showLoading3()
    }

    override fun hideLoading() {
        (hostActivity as MainActivity?)?.dismissLoading()
    }

    /**
     * Hides the guide hand, cancels the animator and unregisters the settings launcher before the
     * base teardown.
     */
    override fun onDestroy() {
        mBinding.guideHandIv.visibility = View.INVISIBLE
        animator?.cancel()
        settingsLauncher.unregister()
        super.onDestroy()
    }

    /**
     * Refreshes the panel and requests the list before super.onResume, then clears paused so a
     * held reward dialog can be shown here.
     */
    override fun onResume() {
        refreshUserInfo()
        (mPresenter as WithdrawPresenter).loadWithdrawList()

        super.onResume()
        paused = false

        pendingResult?.let {
            showRewardDialog(it)
            pendingResult = null
        }

        // Read again on every resume, defaulting to 1 when there is no user, so a change to
        // groupAdFeed applies on the next resume.
        adFeedMode = UserSession.currentUser?.groupAdFeed ?: 1

        // Throttle: a resume within 5000 ms of the last attempt does nothing to the ad container,
        // leaving its visibility as it was.
        if (adFeedMode == 2 && System.currentTimeMillis() - lastAdTime > 5000) {

            lastAdTime = System.currentTimeMillis()

            val container = mBinding.adContainer
            AdManager.logEvent("feed_005", AdManager.isNativeReady() > 0)
            AdManager.reportEvent("feed_005", AdManager.isNativeReady() > 0)

            // These Ref holders are shared with FeedAdListener, so the listener and this method
            // see the same ad order, response and shown flag. The order starts from the value
            // stored in MMKV under INGOT_AD_ORDER, default 0.
            val adOrder = Ref.IntRef()
            adOrder.element = MmkvStore.mmkv?.decodeInt("INGOT_AD_ORDER", 0) ?: 0

            val nativeResponse = Ref.ObjectRef<QBAdResponse?>()
            val adShown = Ref.BooleanRef()
            mBinding.adContainer.visibility = View.VISIBLE

            val listener = FeedAdListener(nativeResponse, this, adOrder, adShown, container)

            var response: QBAdResponse? = null
            // A native ad that is already loaded is shown right away into the container with the
            // cash layout.
            if (UserSession.isLoggedIn) {
                val nativeAd = AdManager.nativeAd
                if (nativeAd.isReady) {
                    response = nativeAd.show(
                        container,
                        "feed_005",
                        R.layout.layout_ad_native_style_cash,
                        NativeExpressAdDelegate(listener),
                    )
                }
            }
            nativeResponse.element = response
            // A fresh load starts only when nothing was shown, enabled is false and no native ad
            // is ready.
            if (response == null && !AdManager.enabled && AdManager.isNativeReady() == 0) {

                // The ad width in dp is the screen width minus 20 dp on each side.
                val titleLimit =
                    pxToDp(screenWidth() - dpToPx(20f) * 2).toFloat()
                // Random 10-character nonce for the ad request
                val replace = Random().run {
                    val b = StringBuffer()
                    var i = 0
                    while (i < 10) {
                        b.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[nextInt(62)])
                        i++
                    }
                    b.toString()
                }
                if (UserSession.isLoggedIn) {
                    // Setting enabled before loading makes the guard above skip further loads
                    // while it stays true.
                    AdManager.enabled = true
                    val nativeAd = AdManager.nativeAd
                    nativeAd.setAdParam(
                        AdParam.Builder().apply {
                            deviceId = DeviceConfigure.getDid()
                            width = titleLimit
                            height = -2f
                            adCount = 1
                            extraParams = replace
                        }.build()
                    )
                    nativeAd.load(
                        requireActivity(),
                        TimedBannerAdLoadListener(listener, container, "feed_005", R.layout.layout_ad_native_style_cash)
                    )
                }
            }
        }
        else {
            mBinding.adContainer.visibility = View.GONE
        }
    }

    /**
     * Registered in the property initializer, so registration happens while the fragment is being
     * constructed, which the Activity Result API requires. SettingsResultCallback receives the
     * result of the settings screen.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SettingsResultCallback(this)
    )

    /**
     * Splits spacing across columns so each item in a row keeps equal width. includeEdge adds
     * spacing on the outer edges and above the first row; without it, gaps appear only between
     * items, with top space from the second row down.
     */
    class GridSpacingItemDecoration(private var spanCount: Int, private var spacing: Int, private var includeEdge: Boolean) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

    /**
     * Sends one ad event with its fields. ecpm is divided by 100 to two decimals with rounding
     * down, so 1234 is sent as 12.34.
     */
    fun reportAdEvent(adType: String, adEvent: String, adMsg: String, adOrder: Int, adId: String, ecpm: Int, adPlatform: String) {
        HashMap<String, Any>().apply {
            put("ad_type", adType)
            put("ad_id", adId)
            put("ad_msg", adMsg)
            put("ad_order", adOrder)
            put("ecpm", BigDecimal(ecpm.toString()).divide(BigDecimal("100"), 2, RoundingMode.DOWN).toFloat())
            put("ad_platform", adPlatform)
            put("physical_id", "l304")
        }.also {
            AnalyticsTracker.trackEventWithParams(adEvent, it)
        }
    }

    /**
     * Posts the raw ecpm, ad id and event code through AdRepository, switching threads with
     * ThreadSwitchTransformer, and hands the outcome to ResultObserver.
     */
    fun reportEcpm(ecpm: Int, adId: String, event: Int) {

        val hashMap = ArrayMap<String, Any>().apply {
            put("ecpm", ecpm)
            put("adUnionId", adId)
            put("event", event)
        }

        AdRepository.AdRepositoryHolder.apiHolder.api.reportEcpm(hashMap).compose(ThreadSwitchTransformer).subscribe(
            ResultObserver()
        )
    }
}
