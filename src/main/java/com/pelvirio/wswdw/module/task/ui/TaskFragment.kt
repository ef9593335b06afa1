/*
 * Shows the task screen: the balance and ingot header, a list of task rows, and the reward
 * animations. Task rows come from getTaskList(), observed by TaskListObserver with a
 * TaskListCallback built on the presenter, and are rendered by showTaskList(). Tapping a row in
 * state 1 starts a reward ad through AdManager; the ad's unit id, user id and floor price are
 * stored in fields that submitReward() and reportEcpm() read later. Balance changes arrive through
 * the EventBus handler onEventRefresh(), which animates from lastBalance and lastIngot. The timers
 * and handler created for animations are torn down in onDestroy().
 */
package com.pelvirio.wswdw.module.task.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.manager.UserSession
import app.model.CountHolder
import app.model.IndexHolder
import app.model.TypedHolder
import app.callback.ItemClickListener
import task.data.observer.TaskAdapterIngotObserver
import task.data.observer.TaskIngotObserver
import app.task.entity.TaskEntity
import app.task.entity.TaskReceiveRewardEntity
import app.task.entity.TaskRespEntity
import app.task.entity.TaskSignRespEntity
import f.j.a.g.h.callback.SubmitResultCallback
import f.j.a.g.h.callback.WithdrawResultCallback
import f.j.a.g.h.callback.TaskPresenter
import app.task.dialog.HideTaskViewTask
import app.task.dialog.ShowDialogAction
import app.task.dialog.TaskAdListener
import app.module.task.view.TaskView
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import ad.bridge.AdManager
import ad.bridge.AnalyticsTracker
import ad.bridge.AppInfo
import ad.bridge.BalanceAnimationListener
import app.core.common.util.FlyEndListener
import ad.bridge.MmkvStore
import ad.bridge.NetworkMonitor
import ad.bridge.RedPacketAnimator
import ad.bridge.SoundPlayer
import ad.bridge.ThreadSwitchTransformer
import ad.bridge.ToastUtils
import app.common.CountdownTimer
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.FragmentTaskBinding
import com.pelvirio.wswdw.module.base.BaseFragment
import com.pelvirio.wswdw.module.task.adapter.TaskIngotAdapter
import com.qb.adsdk.api.QBAdResponse
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

class TaskFragment : BaseFragment<TaskPresenter, FragmentTaskBinding>(), TaskView, ItemClickListener {

    /**
     * Holds the last non-null entity passed to onBalanceUpdated().
     */
    var taskInfo: TaskReceiveRewardEntity? = null
    var ingotAdapter: TaskIngotAdapter? = null
    var soundPlayer: SoundPlayer? = null
    var redPackageTimer: CountdownTimer? = null
    var ingotTimer: CountdownTimer? = null
    var handler: Handler? = null
    /**
     * Reset to false each time a reward ad is started from onItemClick().
     */
    var rewardPending: Boolean = false
    /**
     * ecpm, adUnionId and uuid are filled from the shown ad's response in onItemClick(), then read
     * by submitReward() and reportEcpm(); until an ad has been shown they keep 0 and empty
     * strings.
     */
    var ecpm = 0
    var adUnionId = ""
    var uuid = ""
    /**
     * lastBalance and lastIngot are the start values for the count-up animations in
     * onEventRefresh(), and are advanced to the new values each time it runs.
     */
    var lastBalance = 0
    var lastIngot = 0

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Sends the stored uuid field rather than a parameter, so the values come from the most
     * recently shown ad.
     */
    fun reportIngotAdEvent(ecpm: Int, unionId: String, event: Int) {
        val params = ArrayMap<String, Any>()
        params["ecpm"] = ecpm
        params["adUnionId"] = unionId
        params["uuid"] = uuid
        params["event"] = event
        presenter.getTask(params)
    }

    /**
     * Builds an analytics map for a video ad event. The floor price is truncated to two decimals
     * after dividing by 100, for example 1234 becomes 12.34 and 1239 becomes 12.39.
     */
    fun reportVideoAdEvent(event: String, adMsg: String, adOrder: Int, response: QBAdResponse) {
        val params = HashMap<String, Any>()
        params["ad_type"] = "video"
        params["ad_id"] = response.adUnitId
        params["ad_msg"] = adMsg
        params["ad_order"] = adOrder
        // 底价单位为分，换算成元
        params["ecpm"] = BigDecimal(response.adFloorPrice.toString())
            .divide(BigDecimal(100.toString()), 2, BigDecimal.ROUND_DOWN)
            .toFloat()
        params["ad_platform"] = response.adPlatform
        params["physical_id"] = "mix201"
        AnalyticsTracker.trackEventWithParams(event, params)
    }

    /**
     * Sizes the status-bar spacer, then starts the first task load and fills the header from the
     * session user.
     */
    override fun initView(rootView: View?) {
        // 动态设置状态栏高度
        val statusResId = App.instance.resources.getIdentifier("status_bar_height", "dimen", "android")
        val pxStatusHeight = if (statusResId > 0) {
            App.instance.resources.getDimensionPixelSize(statusResId)
        } else {
            -1
        }
        val statusParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pxStatusHeight)
        binding.taskStatusView.layoutParams = statusParams

        // The list load starts before the adapter exists below; showTaskList() uses safe calls on
        // ingotAdapter.
        loadTasks()
        // 设置用户信息
        val user = UserSession.currentUser
        // When no user is in session here, ingotAdapter is never created, so later list updates
        // and row clicks have no adapter to act on.
        if (user != null) {
            // Balance is divided by 1000, truncated to three decimals and stripped of trailing
            // zeros, for example 12500 becomes "12.5" and 12345 becomes "12.345".
            binding.taskWithdrawMoneyTv.text = String.format(
                getString(R.string.home_top_balance_text),
                user.balance.toBigDecimal().divide(BigDecimal(1000), 3, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros().toPlainString()
            )
            binding.taskIngotWithdrawMoneyTv.text = user.ingot.toString()
            binding.taskIngotWithdrawCl.visibility = View.VISIBLE
            binding.homeWithdrawHintCl.visibility = View.GONE
            // 初始化列表
            ingotAdapter = TaskIngotAdapter(R.layout.adapter_task_ingot, DEFAULT_FLAG, ArrayList()).apply {
                itemClickListener = this@TaskFragment
            }
            binding.taskRv.adapter = ingotAdapter
            binding.taskIngotWithdrawCl.bindClick(ShowDialogAction(this))
            // Seeds the animation start values so the first onEventRefresh() counts up from the
            // balance shown here.
            lastBalance = user.balance
            lastIngot = user.ingot
        }
        binding.taskRv.layoutManager = LinearLayoutManager(hostActivity)

        binding.taskWithdrawCl.bindClick {
            EventBus.getDefault().post(IndexHolder(2))
        }
        // The sign-in week and welfare tasks (NewTaskFragment) open below the header; a second tap
        // closes them again.
        binding.taskSignInEntryTv.bindClick {
            val shown = childFragmentManager.findFragmentById(R.id.taskNewTaskFl)
            childFragmentManager.beginTransaction().apply {
                if (shown == null) add(R.id.taskNewTaskFl, NewTaskFragment()) else remove(shown)
            }.commit()
        }
    }

    /**
     * Called from initView(), onResume(), onBalanceUpdated() and the retry button. With no network
     * it shows the error panel and returns without a request.
     */
    fun loadTasks() {
        if (!NetworkMonitor.isNetworkAvailable()) {
            showRetryView()
            return
        }
        val taskPresenter = presenter
        // The request is only sent while the presenter still has a view attached.
        if (taskPresenter.view != null) {
            taskPresenter.view?.showLoading()
            val listener = SubmitResultCallback(taskPresenter)
            AdRepository.AdRepositoryHolder.apiHolder.api.getTaskList()
                .compose(ThreadSwitchTransformer)
                .subscribe(TaskAdapterIngotObserver(listener))
        }
    }

    /**
     * Reward type 1 and reward type 3 each select a different sound, and every other type passes 0
     * to load().
     */
    fun playSound(rewardType: Int) {
        val soundResId = when (rewardType) {
            1 -> R.raw.reward
            3 -> R.raw.answer_video
            else -> 0
        }

        // Releases the previous player first, so that only one SoundPlayer is held at a time.
        soundPlayer?.release()
        soundPlayer = SoundPlayer().apply {
            load(soundResId)
            // The mute flag is read from MMKV on every call, so a change to the sound setting
            // applies to the next sound.
            muted = MmkvStore.mmkv?.decodeBool("SOUND_EFFECT_CLOSED", false) ?: false
        }
        soundPlayer?.play()
    }

    /**
     * Plays the reward sound, scatters red packets, and ingots too when killTargetView is
     * non-null, into their frames. It then flies them to the top icons one per timer tick.
     */
    fun showRewardAnimation(targetView: ImageView, killTargetView: ImageView?) {
        playSound(1)
        // Cancels any running timer and calls its onFinish() directly, which clears the previous
        // packets before new ones are added. It also drops a pending hide task so an earlier hide
        // cannot cut the new toast short.
        redPackageTimer?.cancel()
        redPackageTimer?.onFinish()
        handler?.removeCallbacksAndMessages(null)
        binding.taskRewardToast.clearAnimation()
        val context = hostActivity!!
        RedPacketAnimator.scatterRedPackets(
            context,
            targetView,
            binding.taskRedPackageFl,
            R.drawable.ic_answer_right_snack_red_package
        )

        killTargetView?.let { tv ->
            ingotTimer?.cancel()
            ingotTimer?.onFinish()
            RedPacketAnimator.scatterRedPackets(
                hostActivity!!,
                tv,
                binding.ingotFl,
                R.drawable.ic_home_reward_ingot
            )
        }

        binding.taskRewardToast.visibility = View.VISIBLE
        val scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_alpha_redview)
        binding.taskRewardToast.startAnimation(scaleAnim)
        scaleAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(a: Animation?) {}
            // Once the toast animation ends, a HideTaskViewTask is posted one second later on a
            // main-looper handler created on first use.
            override fun onAnimationEnd(a: Animation?) {
                if (handler == null) {
                    handler = Handler(Looper.getMainLooper())
                }
                handler?.postDelayed(
                    HideTaskViewTask(this@TaskFragment),
                    1000L
                )
            }

            override fun onAnimationRepeat(a: Animation?) {}
        })

        // The counter starts at the index of the last child, so packets fly from the highest index
        // down. For example, 8 scattered children give indices 7 to 0.
        redPackageTimer = RedPackageFlyTimer(
            counter = Ref.IntRef().apply {
                element = binding.taskRedPackageFl.childCount - 1
            },
            fragment = this
        )
        redPackageTimer?.start()

        // The ingot timer only runs when ingots were scattered above.
        killTargetView?.let {
            ingotTimer = IngotFlyTimer(
                counter = Ref.IntRef().apply {
                    element = binding.ingotFl.childCount - 1
                },
                fragment = this
            )
            ingotTimer?.start()
        }
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }

    /**
     * A null entity only triggers a reload. Otherwise the reward and balance fields are copied
     * into the session user before the list is reloaded.
     */
    override fun onBalanceUpdated(userInfo: TaskReceiveRewardEntity?) {
        if (userInfo == null) {
            loadTasks()
            return
        }

        taskInfo = userInfo
        val user = UserSession.currentUser
        user?.apply {
            balance = userInfo.balance
            nextWithdrawAmount = userInfo.nextWithdrawAmount
            ingot = userInfo.ingot
            ingotBalance = userInfo.ingotBalance
            ingotExchange = userInfo.ingotExchange
        }
        // Sets the IS_SHOW_TASK_LIST_MAX flag once and never clears it here.
        if (!MmkvStore.getBoolean("IS_SHOW_TASK_LIST_MAX")) {
            MmkvStore.put("IS_SHOW_TASK_LIST_MAX", true)
        }
        loadTasks()
    }

    override fun onRewardReceived(entity: TaskReceiveRewardEntity?) {
    }

    override fun renderTaskData(data: TaskSignRespEntity?) {
    }

    override fun onErrorMessage(message: String) {

    }

    override fun onAmountSelected(amount: WithdrawResultEntity?) {
    }

    /**
     * Submits reward claim type 1 with the ad fields captured in onItemClick(). The presenter must
     * still have a view attached, or nothing is sent.
     */
    fun submitReward(taskItemId: Int) {
        val params = ArrayMap<String, Any>().apply {
            put("id", taskItemId)
            put("type", 1)
            put("adUnionId", adUnionId)
            put("uuid", uuid)
            put("ecpm", ecpm)
        }
        val taskPresenter = presenter
        if (taskPresenter.view != null) {
            taskPresenter.view?.showLoading()
            // The claim answers a TaskReceiveRewardEntity, which WithdrawResultCallback hands to
            // onBalanceUpdated.
            val listener = WithdrawResultCallback(taskPresenter)
            AdRepository.AdRepositoryHolder.apiHolder.api.receiveTaskReward(params)
                .compose(ThreadSwitchTransformer)
                .subscribe(TaskIngotObserver(listener))
        }
    }

    /**
     * Clicks within 1000 ms of the previous one are dropped, and lastTime is updated even on a
     * dropped click. For example, taps at 0, 600 and 1200 ms leave only the first one handled.
     * AppInfo.lastTime is shared app-wide, so clicks elsewhere count too.
     */
    override fun onItemClick(view: View, position: Int) {
        val current = System.currentTimeMillis()
        val interval = current - AppInfo.lastTime
        if (interval < 1000) {
            AppInfo.lastTime = current
            return
        }
        AppInfo.lastTime = current
        // 获取点击的 item 数据
        val clickedItem = ingotAdapter?.data?.get(position) as TaskEntity?

        clickedItem?.let {
            // Status 0 posts IndexHolder(0) and status 1 starts the reward flow. Other statuses do
            // nothing.
            when (it.status) {
                0 -> {
                    AnalyticsTracker.trackEvent("task_draw_answer_200")
                    EventBus.getDefault().post(IndexHolder(0))
                }

                1 -> {
                    // 领取现金（广告）
                    if (!NetworkMonitor.isNetworkAvailable()) {
                        showToast("请检查网络")
                        return
                    }
                    AnalyticsTracker.trackEvent("task_draw_get_200")
                    AdManager.reportEvent(
                        "video_005",
                        AdManager.isRewardReady() > 0
                    )
                    // Signed-in users go through an ad. Otherwise the reward is submitted at once
                    // with whatever ad fields are currently stored.
                    if (UserSession.isLoggedIn) {
                        ToastUtils.showToast(
                            HtmlCompat.fromHtml(
                                App.instance.resources.getString(
                                    R.string.task_receive_reward_receive_toast_text
                                ).format(
                                    it.reward.toBigDecimal().divide(BigDecimal(1000), 3, BigDecimal.ROUND_DOWN)
                                        .stripTrailingZeros().toPlainString()
                                ),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        val id = it.id
                        rewardPending = false

                        // The order, the shown flag and the response are Ref holders shared with
                        // TaskAdListener, so the listener sees the response assigned after
                        // showRewardAd() returns.
                        val order = Ref.IntRef().apply {
                            element = MmkvStore.mmkv?.decodeInt("TASK_AD_ORDER", 0) ?: 0
                        }
                        val isAdShow = Ref.BooleanRef()
                        val qbAdResponse = Ref.ObjectRef<QBAdResponse?>()
                        val adListener = TaskAdListener(qbAdResponse, this, id, order, isAdShow)
                        val activity = hostActivity
                        if (activity != null) {
                            val response = AdManager.showRewardAd(activity, "video_005", adListener)
                            qbAdResponse.element = response
                            // A null response means no ad was ready, so one is loaded with the
                            // same listener and the ad fields stay unchanged.
                            if (response == null) {
                                // 没有可直接展示的广告时先加载
                                AdManager.loadRewardAd(
                                    activity,
                                    "mix201",
                                    "video_005",
                                    adListener
                                )
                            } else {
                                adUnionId = response.adUnitId
                                uuid = response.adParam.userId
                                ecpm = response.adFloorPrice
                            }
                        }
                    } else {
                        submitReward(it.id)
                    }
                }
            }
        }
    }

    /**
     * Swaps the list for the error panel. The retry button switches back to the loading panel and
     * calls loadTasks() again.
     */
    override fun showRetryView() {
        binding.taskRv.visibility = View.GONE
        binding.taskLoadErrorLl.visibility = View.VISIBLE
        binding.taskLoadLl.visibility = View.GONE
        binding.taskLoadLottie.cancelAnimation()
        binding.retryTv.bindClick {
            binding.taskLoadLl.visibility = View.VISIBLE
            binding.taskLoadLottie.playAnimation()
            binding.taskLoadErrorLl.visibility = View.GONE
            loadTasks()
        }
    }

    /**
     * A null response leaves the screen untouched. Otherwise the loading panel is replaced by the
     * list, but only while the list is still hidden.
     */
    override fun onEmptyData(data: TaskRespEntity?) {
        if (data != null) {
            if (binding.taskRv.visibility == View.GONE) {
                binding.taskLoadLottie.cancelAnimation()
                binding.taskLoadLl.visibility = View.GONE
                binding.taskRv.visibility = View.VISIBLE
            }
            // Stores the rows in the session so other code can read the current list.
            UserSession.replyList = data.replyList
            ingotAdapter?.alreadyRightNum = data.todayRightNumber
            ingotAdapter?.setList(data.replyList)
            // 统计可领取的奖励总额
            var total = 0
            for (item in data.replyList) {
                if (item.status == 1) {
                    total += item.reward
                }
            }
            if (total > 0) {
                AdManager.logEvent("video_005", AdManager.isRewardReady() > 0)
            }
            EventBus.getDefault().post(CountHolder(total))
        }
    }

    /**
     * Stops pending hide tasks and both timers, since their callbacks touch the fragment's
     * binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        redPackageTimer?.cancel()
        ingotTimer?.cancel()
        soundPlayer?.release()
        soundPlayer = null
    }

    override fun createBinding(): FragmentTaskBinding {
        return FragmentTaskBinding.inflate(layoutInflater, null, false)
    }

    override fun loadData() {
    }

    override fun createPresenter(): TaskPresenter {
        return TaskPresenter()
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: TypedHolder) {
        // Animates both header values from their last shown values to the session values over 2000
        // ms. For example, a balance going from 1000 to 1500 counts through ints 1000 to 1500. The
        // last values are then advanced so the next event starts from here.
        val user = UserSession.currentUser
        if (user != null) {
            // 添加动画效果
            binding.taskWithdrawMoneyTv.apply {
                val animator = ObjectAnimator.ofInt(lastBalance, user.balance)
                animator.addUpdateListener(BalanceAnimationListener(true, this, user.balance))
                animator.duration = 2000
                animator.start()
            }

            binding.taskIngotWithdrawMoneyTv.apply {
                val animator = ObjectAnimator.ofInt(lastIngot, user.ingot)
                animator.addUpdateListener(BalanceAnimationListener(false, this, user.ingot))
                animator.duration = 2000
                animator.start()
            }
            lastBalance = user.balance
            lastIngot = user.ingot
        }
    }


    override fun showCheckNetworkToast() {
        showToast("请检查网络")
    }

    /**
     * Reloads on every resume, so returning to this screen refreshes the rows.
     */
    override fun onResume() {
        super.onResume()
        loadTasks()
    }

    // 红包飞行定时器
    private class RedPackageFlyTimer(
        private val counter: Ref.IntRef,
        private val fragment: TaskFragment
    ) : CountdownTimer(2300L, 110L) {

        /**
         * Each tick flies the child at the counter index to the top red-packet icon with a 1200 ms
         * move, then steps the counter down. Once it passes 0, ticks do nothing.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (counter.element >= 0) {
                val redPacket = fragment.binding.taskRedPackageFl.getChildAt(
                    counter.element
                ) as ImageView
                val target = fragment.binding.taskTopRedPackageIv

                val startPos = IntArray(2).apply { redPacket.getLocationInWindow(this) }
                val endPos = IntArray(2).apply { target.getLocationInWindow(this) }

                val xAnim = ObjectAnimator.ofFloat(
                    redPacket, "translationX",
                    startPos[0].toFloat(), endPos[0].toFloat()
                ).apply { duration = 1200 }

                val yAnim = ObjectAnimator.ofFloat(
                    redPacket, "translationY",
                    startPos[1].toFloat(), endPos[1].toFloat()
                ).apply { duration = 1200 }

                AnimatorSet().apply {
                    playTogether(xAnim, yAnim)
                    start()
                    addListener(FlyEndListener(redPacket))
                }
                counter.element--
            }
        }

        /**
         * Removes every packet from the frame, including any not yet flown.
         */
        override fun onFinish() {
            fragment.binding.taskRedPackageFl.removeAllViews()
        }
    }

    private class IngotFlyTimer(
        private val counter: Ref.IntRef,
        private val fragment: TaskFragment
    ) : CountdownTimer(2300L, 110L) {

        /**
         * Same countdown as the red-packet timer, but it uses RedPacketAnimator to fly ingots to
         * the top ingot icon.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (counter.element >= 0) {
                val ingot = fragment.binding.ingotFl.getChildAt(
                    counter.element
                ) as ImageView
                RedPacketAnimator.flyToTarget(ingot, fragment.binding.taskTopIngotIv)
                counter.element--
            }
        }

        override fun onFinish() {
            fragment.binding.ingotFl.removeAllViews()
        }
    }
}
