/*
 * Runs the task screen: a header with cash balance and ingots, a week of sign-in days, and two
 * lists of reward tasks. loadTaskData asks ApiClient for the task list, and renderTaskData binds
 * the result to the sign-in button and both adapters. A tapped task goes to handleTaskClick; video
 * tasks go through loadRewardAd, whose onReward callback submits a withdraw or an ingot claim.
 * Server results arrive through onAmountSelected, onBalanceLoaded and onErrorMessage and are
 * stored in pending fields, which the ad's onAdDismiss then shows. onResume reloads the list or
 * finishes a web-page task, and EventBus TypedHolder events animate the header.
 */
package com.pelvirio.wswdw.module.task.ui

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.duoyou.task.openapi.DyAdApi
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.FragmentNewTaskBinding
import com.pelvirio.wswdw.module.base.BaseFragment
import com.pelvirio.wswdw.module.home.ui.MainActivity
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity
import com.pelvirio.wswdw.module.task.adapter.TaskSignInAdapter
import com.pelvirio.wswdw.module.task.adapter.TaskWelfareAdapter
import com.qb.adsdk.api.QBAdResponse
import com.qb.report.DeviceConfigure
import com.shuke.cyyhja.R

import common.ui.view.ext.bindClick
import app.model.IndexHolder
import app.model.TypedHolder
import app.callback.ItemClickListener
import app.callback.RewardAdListener
import app.lottery.dialog.IngotWithdrawDialog
import app.lottery.dialog.LotteryRollDialog
import app.task.dialog.AnimationEndListener
import app.task.dialog.IngotCountdownTimer
import app.task.dialog.WithdrawLotteryToastTask
import app.task.dialog.WithdrawSuccessDialogTask
import task.data.observer.TaskIngotObserver
import task.data.observer.TaskAdapterObserver
import task.data.observer.TaskRewardObserver
import app.task.entity.TaskReceiveRewardEntity
import app.task.entity.TaskRespEntity
import app.task.entity.TaskSignEntity
import app.task.entity.TaskSignRespEntity
import f.j.a.g.h.callback.CashResultCallback
import f.j.a.g.h.callback.AnswerResultCallback
import f.j.a.g.h.callback.TaskPresenter
import f.j.a.g.h.callback.MessageResultCallback
import app.module.task.view.TaskView
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import app.common.CountdownTimer
import app.manager.UserSession
import ad.bridge.AdManager
import ad.bridge.AnalyticsTracker
import ad.bridge.BalanceAnimationListener
import ad.bridge.MmkvStore
import ad.bridge.NetworkMonitor
import ad.bridge.RedPacketAnimator
import ad.bridge.SoundPlayer
import ad.bridge.ThreadSwitchTransformer
import ad.bridge.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import java.util.HashMap

/**
 * 签到界面
 * */
class NewTaskFragment : BaseFragment<TaskPresenter, FragmentNewTaskBinding>(),
    TaskView,
    ItemClickListener {
    private var soundPlayer: SoundPlayer? = null
    /**
     * Cleared at the start of every loadRewardAd and set only by onReward; onAdDismiss reads it to
     * choose between the retry toast and the reward UI.
     */
    private var rewardGranted = false
    /**
     * adUnionId, uuid and adFloorPrice come from the latest ad response, set either when
     * showRewardAd returns one or in onRewardAdLoaded. Reward submissions and reportAdEvent read
     * them.
     */
    private var adUnionId: String = ""
    private var uuid: String = ""
    private var adFloorPrice = 0
    /**
     * These hold the header values last shown and are the start points of the count-up animations
     * in onEventRefresh, which then overwrites them.
     */
    private var savedBalance: Int = 0
    private var savedIngot: Int = 0
    /**
     * Each showIngotReward cancels and releases the previous timer before it creates a new one.
     */
    private var rewardTimer: CountdownTimer? = null
    var mHandler: Handler? = null

    /**
     * Holds the last entity given to onBalanceLoaded; its ingotReward is shown when an ingot-kind
     * video is dismissed.
     */
    private var balanceInfo: TaskReceiveRewardEntity? = null
    private var dailyWelfareAdapter: TaskWelfareAdapter? = null


    private var withdrawWelfareAdapter: TaskWelfareAdapter? = null


    /**
     * lastTuiaTime, pendingTaskId and pendingTask are set together when a web-page task (type 2)
     * opens; onResume uses them to decide whether to claim its reward. A pendingTaskId of -1 means
     * no such task is open.
     */
    private var lastTuiaTime = 0L
    private var pendingTaskId = -1
    private var pendingTask: TaskSignEntity? = null
    /**
     * A value of -1 means no withdraw amount has come back yet; onAdDismiss shows the withdraw
     * dialog only for other values.
     */
    private var pendingAmount = -1
    /**
     * An empty string means no error; onErrorMessage fills it, and the next onAdDismiss shows it
     * once and clears it.
     */
    private var pendingErrorMessage = ""

    override fun initView(view: View) {
        // 状态栏高度，取不到时为 -1
        val identifier = App.getInstance().resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system has no status_bar_height dimen, so the height is
        // looked up only for a positive id.
        binding.taskStatusView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (identifier > 0) App.getInstance().resources.getDimensionPixelSize(identifier) else -1
        )
        // 初始化顶部余额/元宝
        UserSession.currentUser?.let { user ->
            binding.taskWithdrawMoneyTv.text = String.format(
                getString(R.string.home_top_balance_text),
                BigDecimal(user.balance.toString())
                    .divide(BigDecimal(1000.toString()), 3, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros()
                    .toPlainString()
            )
            binding.taskIngotWithdrawMoneyTv.text = user.ingot.toString()
            savedBalance = user.balance
            savedIngot = user.ingot
        }

        binding.taskWithdrawCl.bindClick {
            // Posts IndexHolder(2) for EventBus subscribers; this fragment does not subscribe to
            // IndexHolder.
            EventBus.getDefault().post(IndexHolder(2))
        }
        binding.taskIngotWithdrawCl.bindClick {
            mActivity?.let { IngotWithdrawDialog.create(it).show() }
        }


    }
    /**
     * Maps 1 to the reward sound and 3 to the video sound; any other type loads resource id 0.
     */
    private fun playSound(soundType: Int) {
        val resId = when (soundType) {
            1 -> R.raw.reward        // 奖励音效
            3 -> R.raw.answer_video
            else -> 0
        }

        // 释放之前的 player
        soundPlayer?.release()

        // Only one player is held at a time: the old one is released before the new one is stored.
        val sp = SoundPlayer()
        sp.load(resId)

        // 根据用户设置静音
        val soundClosed = MmkvStore.mmkv?.decodeBool("SOUND_EFFECT_CLOSED", false) ?: false
        // The mute flag is read from MMKV on every play; if the store is null or the key is
        // absent, the sound plays.
        sp.muted = soundClosed

        soundPlayer = sp
        sp.play()
    }

    // 加载任务数据
    private fun loadTaskData() {
        // When offline, no request is made and the retry view is shown instead.
        if (NetworkMonitor.isNetworkAvailable()) {
            val taskPresenter = presenter
            // The request is sent only while the presenter still has a view, and the view is told
            // it is loading first. The result goes through TaskListListener to the presenter.
            if (taskPresenter.view != null) {
                taskPresenter.view?.showLoading()
                AdRepository.AdRepositoryHolder.apiHolder.api.getTaskSignList()
                    .compose(ThreadSwitchTransformer)
                    .subscribe(TaskAdapterObserver(AnswerResultCallback(taskPresenter)))
            }
        } else {
            showRetryView()
        }
    }

    /**
     * Hides content and loading and shows the error block.
     */
    override fun showRetryView() {
        binding.taskScrollView.visibility = View.GONE
        binding.taskLoadErrorLl.visibility = View.VISIBLE
        binding.taskLoadLl.visibility = View.GONE
        binding.taskLoadLottie.cancelAnimation()

        // The retry listener is set again on every call. It brings back the loading block and
        // calls loadTaskData, which may come back here if the device is still offline.
        binding.retryTv.bindClick {
            binding.taskLoadLl.visibility = View.VISIBLE
            binding.taskLoadLottie.playAnimation()
            binding.taskLoadErrorLl.visibility = View.GONE
            loadTaskData()
        }
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun onEmptyData(data: TaskRespEntity?) {
    }

    override fun onRewardReceived(entity: TaskReceiveRewardEntity?) {
    }

    override fun onItemClick(view: View, position: Int) {
    }

    override fun loadData() {
    }

    // 处理任务点击逻辑
    private fun handleTaskClick(task: TaskSignEntity) {
        // Dispatches on task.type: 1 is a reward video, 2 opens a web page, 4 is the answer task
        // and 3 is the CPL list.
        when (task.type) {
            // 激励视频
            1 -> {
                // The second argument is true when AdManager.isRewardReady() reports more than
                // zero.
                AdManager.reportEvent(
                    "video_010",
                    AdManager.isRewardReady() > 0
                )
                // Position 2 selects the "video_010" unit and the "integral_*" log names.
                // task.kind is passed as taskType, which decides between withdraw (1) and ingot
                // (2).
                loadRewardAd(task.id, task.section, task.kind, task.payType, 2)
            }

            // 推啊
            2 -> {
                val activity = mActivity ?: return
                AnalyticsTracker.trackEvent("task_tuia_200")
                // These are recorded before the page opens so that onResume can measure how long
                // the user stayed away.
                pendingTaskId = task.id
                lastTuiaTime = SystemClock.elapsedRealtime()
                pendingTask = task
                HtmlWebActivity.start(
                    activity, "",
                    "https://engine.tuifish.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID&uk_a1=__IMEI__&uk_a2=__IMEI2__&uk_a3=__MUID__&uk_b1=__IDFA__&uk_b2=__IDFA2__&uk_c1=__OAID__&uk_c2=__OAID2__"
                )

            }

            // 答题
            4 -> {
                // Status 0 posts IndexHolder(0) to EventBus. Status 1 opens the lottery dialog for
                // the task and queues WithdrawLotteryToastTask 200 ms later; other statuses do
                // nothing.
                when (task.status) {
                    0 -> {
                        AnalyticsTracker.trackEvent("task_answer_go_200")
                        EventBus.getDefault().post(IndexHolder(0))
                    }

                    1 -> {
                        AnalyticsTracker.trackEvent("task_answer_get_200")
                        val activity = mActivity ?: return
                        // 领取逻辑
                        LotteryRollDialog.create(activity, task.id).show()
                        Handler().postDelayed(
                            WithdrawLotteryToastTask(activity),
                            200
                        )
                    }
                }
            }

            // CPL 任务
            3 -> {
                val activity = mActivity ?: return
                AnalyticsTracker.trackEvent("task_cpl_200")
                val did = DeviceConfigure.getDid()
                // 两项配置都为空时不跳转
                val appId = ""
                val appSecret = ""
                if (!appId.isBlank() && !appSecret.isBlank()) {
                    DyAdApi.getDyAdApi().jumpAdList(activity, did, 0)
                }
            }
        }
    }

    // 加载奖励激励视频
    private fun loadRewardAd(
        taskId: Int,
        taskSection: Int,
        taskType: Int,
        payType: Int,
        position: Int
    ) {
        // State for this one ad show: clickState tells the first click from repeat clicks,
        // qbAdResponse is filled once a response is known, and order is the persisted log counter.
        rewardGranted = false
        pendingAmount = -1
        var clickState = false
        var qbAdResponse: QBAdResponse? = null
        // The counter survives across shows in NEW_TASK_AD_ORDER. If 4 is stored, onAdShow logs
        // the impression with 5 and saves 5; later click, dismiss and error logs for the same ad
        // also use 5.
        var order: Int = MmkvStore.mmkv?.decodeInt("NEW_TASK_AD_ORDER", 0) ?: 0
        val adCallback = object : RewardAdListener() {
            override fun onAdClick() {
                // Nothing is logged until a response is known. The first click logs *_200 and
                // later clicks log *_201.
                qbAdResponse?.let { response ->
                    if (clickState.not()) {
                        clickState = true
                        reportAdLog(
                            if (position == 1) "sign_ad_200" else "integral_ad_200",
                            "",
                            order,
                            response
                        )
                    } else {
                        reportAdLog(
                            if (position == 1) "sign_ad_201" else "integral_ad_201",
                            "",
                            order,
                            response
                        )
                    }
                }
            }

            override fun onAdDismiss() {
                qbAdResponse?.let { response ->
                    reportAdLog(
                        if (position == 1) "sign_ad_300" else "integral_ad_300",
                        "",
                        order,
                        response
                    )
                }

                // Without a prior onReward, the user only sees a retry toast.
                if (rewardGranted.not()) {
                    ToastUtils.showToast("领取失败，请重试")
                    return
                }
                // Shows whatever the server callbacks have stored so far. Kind 1 needs
                // pendingAmount from onAmountSelected, and kind 2 needs balanceInfo from
                // onBalanceLoaded; if neither has arrived, nothing is shown.
                when (taskType) {
                    // 提现奖励
                    1 -> {
                        if (pendingAmount != -1) {
                            showWechatWithdraw(pendingAmount, payType)
                        }
                    }

                    // 元宝奖励
                    2 -> {
                        balanceInfo?.let {
                            showIngotReward(it.ingotReward)
                        }
                    }
                }
                // Any failure reason from onErrorMessage is shown once and then cleared.
                if (TextUtils.isEmpty(pendingErrorMessage).not()) {
                    ToastUtils.showToast(pendingErrorMessage)
                    pendingErrorMessage = ""
                }
            }

            // Plays the video sound and reports event type 3 (shown).
            override fun onAdShow() {
                playSound(3)
                qbAdResponse?.let { response ->
                    reportAdEvent(response.adFloorPrice, response.adUnitId, 3)
                }
                mActivity?.let { act ->
                    if (AdManager.isRewardReady() == 0) {
                        AdManager.preloadRewardAd(
                            act,
                            "mix201",
                            object : RewardAdListener() {
                                override fun onRewardAdLoaded(adResponse: QBAdResponse?) {
                                    adResponse?.let { response ->
                                        reportAdEvent(response.adFloorPrice, response.adUnitId, 2)
                                    }
                                }
                            }
                        )
                    }
                }
                // The impression log uses the pre-incremented order, which is saved at once so the
                // next show continues from it.
                qbAdResponse?.let { innerResponse ->
                    // 视频曝光
                    reportAdLog(
                        if (position == 1) "sign_ad_100" else "integral_ad_100",
                        "",
                        ++order,
                        innerResponse
                    )
                    MmkvStore.put("NEW_TASK_AD_ORDER", order)
                }
            }

            override fun onAdShowError(code: Int, msg: String?) {
                ToastUtils.showToast("领取失败，请重试")
                qbAdResponse?.let { response ->
                    // 视频曝光错误
                    reportAdLog(
                        if (position == 1) "sign_ad_405" else "integral_ad_405",
                        msg ?: "",
                        order,
                        response
                    )
                }
            }

            // Marks the reward as granted and submits the claim that matches the task kind, then
            // reports event type 4. The server answer comes back later through the presenter
            // callbacks.
            override fun onReward() {
                rewardGranted = true
                when (taskType) {
                    // 提现奖励
                    1 -> {
                        submitAliWithdraw(taskId, payType)
                    }

                    // 元宝奖励
                    2 -> {
                        submitTuiaReward(taskId, taskSection)
                    }
                }
                qbAdResponse?.let { response ->
                    reportAdEvent(
                        response.adFloorPrice,
                        response.adUnitId,
                        4
                    )
                }
            }

            override fun onLoadError(tag: String?, code: Int, msg: String?) {
                ToastUtils.showToast("领取失败，请重试")
            }

            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException.
            override fun onLoadEnd() {
                mActivity?.let {
                    val act = it as MainActivity
                    act.dismissLoading()
                }
            }

            // Saves the response for the later callbacks and records its ids for the submissions,
            // then reports type 2 (loaded).
            override fun onRewardAdLoaded(adResponse: QBAdResponse?) {
                qbAdResponse = adResponse

                // 上报广告事件
                qbAdResponse?.let { response ->
                    adUnionId = response.adUnitId
                    uuid = response.adParam.userId
                    adFloorPrice = response.adFloorPrice
                    reportAdEvent(response.adFloorPrice, response.adUnitId, 2)
                }
            }

            override fun onLoadStart() {
                mActivity?.let {
                    val act = it as MainActivity
                    act.showLoading3()
                }
            }
        }
        // Position 1 (the sign-in button) uses "video_009"; every other caller uses "video_010".
        val adUnitId = if (position == 1) "video_009" else "video_010"
        val adResponse = AdManager.showRewardAd(mActivity ?: return, adUnitId, adCallback)
        // When showRewardAd gives null, the same callback is passed to loadRewardAd, and its
        // onRewardAdLoaded fills qbAdResponse. If mActivity is null, the method returns without
        // showing anything.
        if (null == adResponse) {
            AdManager.loadRewardAd(mActivity ?: return, "mix201", adUnitId, adCallback)
        } else {
            qbAdResponse = adResponse
            adUnionId = adResponse.adUnitId
            uuid = adResponse.adParam.userId
            adFloorPrice = adResponse.adFloorPrice
        }
    }

    /**
     * The event codes used in this fragment are 2 (loaded), 3 (shown) and 4 (rewarded). uuid is
     * the field from the latest ad, not a parameter, and the report goes out through
     * presenter.getTask.
     */
    private fun reportAdEvent(ecpm: Int, adUnionId: String, type: Int) {
        val params = ArrayMap<String, Any>()
        params["ecpm"] = ecpm
        params["adUnionId"] = adUnionId
        params["uuid"] = uuid
        params["event"] = type
        presenter.getTask(params)
    }

    /**
     * Sends one analytics event with the ad's unit, platform, order and message; physical_id is
     * always "mix201".
     */
    private fun reportAdLog(event: String, msg: String, order: Int, response: QBAdResponse) {
        val map = HashMap<String, Any>()
        map["ad_type"] = "video"
        map["ad_id"] = response.adUnitId
        map["ad_msg"] = msg
        map["ad_order"] = order
        // ecpm is the floor price divided by 100 and cut to two decimals, so 1234 becomes 12.34
        // and 5 becomes 0.05.
        map["ecpm"] = BigDecimal(response.adFloorPrice.toString())
            .divide(BigDecimal("100"), 2, BigDecimal.ROUND_DOWN)
            .toFloat()
        // 广告平台
        map["ad_platform"] = response.adPlatform
        // 物理位
        map["physical_id"] = "mix201"
        AnalyticsTracker.trackEventWithParams(event, map)
    }

    // 提交元宝奖励
    private fun submitTuiaReward(taskId: Int, taskSection: Int) {
        // Sends the ingot claim with the unit id and floor price of the latest ad, so it depends
        // on a response having been recorded in loadRewardAd.
        val params = ArrayMap<String, Any>()
        params["id"] = taskId
        params["section"] = taskSection
        params["adUnionId"] = adUnionId
        params["ecpm"] = adFloorPrice

        val taskPresenter = presenter
        // As in loadTaskData, the request is sent only while a view is attached, and the answer
        // goes through ReceiveRewardListener to the presenter.
        if (taskPresenter.view != null) {
            taskPresenter.view?.showLoading()
            AdRepository.AdRepositoryHolder.apiHolder.api.receiveIngotReward(params)
                .compose(ThreadSwitchTransformer)
                .subscribe(TaskIngotObserver(CashResultCallback(taskPresenter)))
        }
    }

    /**
     * The position parameter carries an ingot amount; it fills the reward text and the analytics
     * "amount" field.
     */
    private fun showIngotReward(position: Int) {
        val ingotIv = binding.taskRewardToast.findViewById<ImageView>(R.id.snack_ingot_reward_ingot_iv)
        binding.taskIngotRewardView.contentLayout.visibility = View.VISIBLE
        binding.taskRewardToast.findViewById<TextView>(R.id.snack_ingot_reward_ingot_tv)
            .text = String.format(
            getString(R.string.home_answer_right_reward_ingot_text),
            position
        )

        val params = HashMap<String, Any>()
        params["amount"] = position
        AnalyticsTracker.trackEventWithParams("reward_integral_pvlog_100", params)

        playSound(1)
        // A timer or callbacks left from an earlier reward are stopped first, so two reward toasts
        // never run their countdowns at once.
        rewardTimer?.cancel()
        rewardTimer?.release()

        mHandler?.removeCallbacksAndMessages(null)

        binding.taskRewardToast.clearAnimation()
        // Scatters ingot icons from the toast's ingot image into ingotFl.
        RedPacketAnimator.scatterRedPackets(
            mActivity!!,
            ingotIv,
            binding.ingotFl,
            R.drawable.ic_home_reward_ingot
        )
        binding.taskRewardToast.visibility = View.VISIBLE
        val scaleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_alpha_redview)
        binding.taskRewardToast.startAnimation(scaleAnim)
        // AnimationEndListener receives this fragment and is called when the scale-alpha animation
        // ends.
        scaleAnim.setAnimationListener(AnimationEndListener(this))

        // The countdown starts from the index of the last child in ingotFl after the scatter; with
        // no children it starts at -1.
        rewardTimer = IngotCountdownTimer(Ref.IntRef().apply { element = binding.ingotFl.childCount - 1 }, this)
        rewardTimer?.start()
    }

    /**
     * Does nothing without an activity; otherwise WithdrawSuccessDialogTask runs 200 ms after the
     * analytics event.
     */
    private fun showWechatWithdraw(reward: Int, payType: Int) {
        mActivity?.let { act ->
            AnalyticsTracker.trackEvent("withdrawal_wechat_pvlog_100")
            Handler().postDelayed(
                WithdrawSuccessDialogTask(act, reward, payType),
                200
            )
        }
    }

    // 提交提现奖励
    private fun submitAliWithdraw(taskId: Int, payType: Int) {
        // The withdraw request uses fixed type 7, the given pay type and the unit id of the latest
        // ad.
        var params = HashMap<String, Any>()
        params["id"] = taskId
        params["type"] = 7
        params["aliCode"] = ""
        params["payType"] = payType
        // 添加广告Id
        params["adUnionId"] = adUnionId
        val taskPresenter = presenter
        // The request is sent only while a view is attached, and the answer goes through
        // WithdrawListener to the presenter.
        if (taskPresenter.view != null) {
            taskPresenter.view?.showLoading()
            AdRepository.AdRepositoryHolder.apiHolder.api.submitWithdraw(params)
                .compose(ThreadSwitchTransformer)
                .subscribe(TaskRewardObserver(MessageResultCallback(taskPresenter)))
        }
    }

    override fun createPresenter(): TaskPresenter {
        return TaskPresenter()
    }

    override fun createBinding(): FragmentNewTaskBinding {
        return FragmentNewTaskBinding.inflate(layoutInflater)
    }

    override fun renderTaskData(data: TaskSignRespEntity?) {
        // A null response leaves the screen unchanged.
        data ?: return
        // The content is still hidden on the first load or after a retry, so the loading block is
        // swapped out for the content.
        if (binding.taskScrollView.visibility == View.GONE) {
            binding.taskLoadLottie.cancelAnimation()
            binding.taskLoadLl.visibility = View.GONE
            binding.taskScrollView.visibility = View.VISIBLE
        }

        // Sign-in button
        val unsignedDay = data.weekSignList.firstOrNull { it.status == 1 }
        if (unsignedDay != null) {
            AdManager.logEvent(
                "video_009",
                AdManager.isRewardReady() > 0
            )
            binding.taskSignInLl.isEnabled = true
            binding.taskSignInAdIv.visibility = View.VISIBLE
            binding.taskSignInTv.text = "签到"
            binding.taskSignInTv.setTextColor(
                ContextCompat.getColor(App.getInstance(), R.color.color_c43024)
            )
            binding.taskSignInLl.setBackgroundResource(R.drawable.bg_task_sign_in_btn)
            // The listener is replaced on every render and holds that day's id, section, kind and
            // pay type, so a tap signs the day from the latest data.
            binding.taskSignInLl.bindClick {
                AdManager.reportEvent(
                    "video_009",
                    AdManager.isRewardReady() > 0
                )
                loadRewardAd(
                    unsignedDay.id,
                    unsignedDay.section,
                    unsignedDay.kind,
                    unsignedDay.payType,
                    1
                )
            }
        } else {
            binding.taskSignInLl.isEnabled = false
            binding.taskSignInAdIv.visibility = View.GONE
            binding.taskSignInTv.text = "明日再来"
            binding.taskSignInTv.setTextColor(
                ContextCompat.getColor(App.getInstance(), R.color.white)
            )
            binding.taskSignInLl.setBackgroundResource(R.drawable.bg_task_already_sign_in_btn)
        }

        // Logs "video_010" once per render, and only when some daily item has type 1 and a status
        // other than 2.
        data.dailyIngotWelfareList.filter { it.status != 2 && it.type == 1 }
            .takeIf { it.isNotEmpty() }
            ?.let {
                AdManager.logEvent(
                    "video_010",
                    AdManager.isRewardReady() > 0
                )
            }

        // Render data
        binding.taskSignInRv.run {
            // Seven columns place the week's sign-in entries side by side.
            layoutManager = GridLayoutManager(mActivity, 7)
            adapter = TaskSignInAdapter(R.layout.adapter_sign_in, data.weekSignList)
        }

        binding.taskEverydayRv.run {
            layoutManager = LinearLayoutManager(mActivity)
            // Both adapters are rebuilt on each render. The click listener reads the adapter's
            // current data at tap time, so a position always maps to the list on screen.
            dailyWelfareAdapter = TaskWelfareAdapter(
                R.layout.adapter_task_everyday,
                data.dailyIngotWelfareList
            ).apply {
                setItemClickListener(object : ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        dailyWelfareAdapter?.data?.get(position)?.let { task ->
                            handleTaskClick(task)
                        }
                    }
                })
            }
            adapter = dailyWelfareAdapter
        }

        binding.taskWithdrawRv.run {
            layoutManager = LinearLayoutManager(mActivity)
            withdrawWelfareAdapter = TaskWelfareAdapter(
                R.layout.adapter_task_everyday,
                data.withdrawWelfareList
            ).apply {
                setItemClickListener(object : ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        withdrawWelfareAdapter?.data?.get(position)?.let { task ->
                            handleTaskClick(task)
                        }
                    }
                })
            }
            adapter = withdrawWelfareAdapter
        }
    }

    override fun showCheckNetworkToast() {
        ToastUtils.showToast("请检查网络")
    }

    /**
     * A null entity skips every step except the final reload.
     */
    override fun onBalanceLoaded(entity: TaskReceiveRewardEntity?) {
        if (entity != null) {
            // 1. 更新全局内存中的 user
            balanceInfo = entity
            // Writes the new balance, ingot and withdraw fields into the shared session user,
            // which onEventRefresh later reads.
            val user = UserSession.currentUser
            user?.let {
                it.balance = entity.balance
                it.nextWithdrawAmount = entity.nextWithdrawAmount
                it.ingot = entity.ingot
                it.ingotBalance = entity.ingotBalance
                it.ingotExchange = entity.ingotExchange
            }

            // 2. 处理 pending 任务
            pendingTask?.let { task ->
                when (task.kind) {
                    1 ->  // 提现奖励
                        showWechatWithdraw(entity.reward, task.payType)

                    2 ->  // 元宝奖励
                        showIngotReward(entity.ingotReward)
                }
                pendingTask = null
            }

            // 3. 刷新主页/其他页面（EventBus）
            EventBus.getDefault().post(TypedHolder())
        }
        // 4. 重新加载任务列表
        loadTaskData()
    }

    /**
     * Saves the amount for the withdraw dialog that onAdDismiss shows, then refreshes the list. A
     * null result changes nothing.
     */
    override fun onAmountSelected(amount: WithdrawResultEntity?) {
        amount?.let {
            pendingAmount = it.amount
            loadTaskData()
        }
    }

    /**
     * The reason is not shown here; the next onAdDismiss shows it.
     */
    override fun onErrorMessage(reason: String) {
        pendingErrorMessage = reason
    }

    // 全局事件处理（余额刷新、任务刷新）
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(holder: TypedHolder) {
        // 刷新余额和元宝
        UserSession.currentUser?.let { user ->
            val balanceAnimator =
                ObjectAnimator.ofInt(savedBalance, user.balance).apply {
                    addUpdateListener(
                        BalanceAnimationListener(
                            true,
                            binding.taskWithdrawMoneyTv,
                            user.balance
                        )
                    )
                    duration = 2000
                }
            balanceAnimator.start()
            val ingotAnimator = ObjectAnimator.ofInt(savedIngot, user.ingot).apply {
                addUpdateListener(
                    BalanceAnimationListener(
                        false,
                        binding.taskIngotWithdrawMoneyTv,
                        user.ingot
                    )
                )
                duration = 2000
            }
            ingotAnimator.start()
            // The saved values are updated right away so the next event animates from the new
            // totals.
            savedBalance = user.balance
            savedIngot = user.ingot
        }

        // Only type 1 reloads the task list; other types only refresh the header.
        when (holder.type) {
            1 -> {
                loadTaskData()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // A non-negative pendingTaskId means the user is coming back from a web-page task, and the
        // flag is cleared so this runs once.
        if (pendingTaskId != -1) {
            pendingTaskId = -1
            // The claim is sent only after more than 5000 ms away: opened at 10000 and resumed at
            // 16000 claims, while resumed at 14000 only reloads. After a claim, no reload is done
            // here.
            if ((SystemClock.elapsedRealtime() - lastTuiaTime) > 5 * 1000) {
                pendingTask?.let { task ->
                    AnalyticsTracker.trackEvent("task_tuia_get_200")
                    when (task.kind) {
                        1 -> submitAliWithdraw(task.id, task.payType)
                        2 -> submitTuiaReward(task.id, task.section)
                    }
                }
            } else {
                pendingTask = null
                loadTaskData()
            }
        } else {
            loadTaskData()
        }
    }

    override fun onDestroyView() {
        rewardTimer?.cancel()
        rewardTimer?.release()
        rewardTimer = null
        super.onDestroyView()
    }

}
