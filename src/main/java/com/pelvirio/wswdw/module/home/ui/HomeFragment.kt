/*
 * The home quiz tab (page 0 of MainActivity). It shows one question card at a time (VideoAdapter
 * with its AnswerAdapter and idiom grid), the questions read page by page from the local question
 * bank. A tap on an answer is submitted through HomePresenter and the backend's result decides
 * what follows:
 *  - a reward: the answer-right snack bar, red packets and ingots fly to the balance bar, the
 *    balances update (a level-up plays the desk animation), then a short countdown leads to the
 *    next question;
 *  - no reward (wrong): the revive hint; a tap on it plays a reward video (HomeRewardAdListener,
 *    type 2) whose reward lets the same question be answered again; otherwise the countdown moves
 *    on.
 * The balance bar opens the cash tab (coin withdraw) and the ingot withdraw dialog, the gift icon
 * the daily large-withdraw list, the Alipay icon the sign-in dialog; the official banner opens the
 * level list. A first-time guide points at the right answer. The fragment is the presenter's
 * LotteryView, so every backend answer comes back through the show* methods below.
 */
package com.pelvirio.wswdw.module.home.ui

import ad.bridge.AdManager
import ad.bridge.AnalyticsTracker
import ad.bridge.MmkvStore
import ad.bridge.MoneyFormat
import ad.bridge.RedPacketAnimator
import ad.bridge.WithdrawDialogs
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import app.ads.splash.AlipayRedPackageDialog
import app.ads.splash.AnswerClickListener
import app.ads.splash.AnswerRewardDialogAction
import app.ads.splash.CoinWithdrawAction
import app.ads.splash.GuideWithdrawListener
import app.ads.splash.HomeDesktopController
import app.ads.splash.HomeRedrawAction
import app.ads.splash.HomeResetRunnable
import app.ads.splash.HomeStateRunnable
import app.ads.splash.HomeUpdateRunnable
import app.ads.splash.IntegralDialogAction
import app.ads.splash.OfficialListDialogAction
import app.ads.splash.RewardShowRunnable
import app.guide.core.highlight.control.GuideController
import app.home.model.entity.AccountLevelEntity
import app.home.model.entity.AlipayRedPackageEntity
import app.home.model.entity.AlipaySignInEntity
import app.home.model.entity.AnswerEntity
import app.home.model.entity.AnswerRightEntity
import app.home.model.entity.VideoEntity
import app.home.presenter.callback.HomePresenter
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.manager.UserSession
import app.model.TypedHolder
import app.withdraw.view.LotteryView
import androidx.recyclerview.widget.RecyclerView
import com.pelvirio.wswdw.databinding.FragmentHomeBinding
import com.pelvirio.wswdw.module.base.BaseActivity
import com.pelvirio.wswdw.module.base.BaseFragment
import com.pelvirio.wswdw.module.home.adapter.VideoAdapter
import com.pelvirio.wswdw.module.home.adapter.VideoLayoutManager
import com.qb.adsdk.api.QBAdResponse
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomePresenter, FragmentHomeBinding>(), LotteryView,
    VideoAdapter.OnAnswerListener, VideoAdapter.OnVideoRetryListener {

    companion object {
        /** Page state while a question waits for its answer. */
        const val STATE_NONE = 0

        /** Page state after a wrong answer, until a revive or the next question. */
        const val STATE_WRONG = 3

        /** Questions read from the local bank at a time. */
        private const val PAGE_SIZE = 10

        /** Countdown before the next question, after a reward or a wrong answer, in ms. */
        private const val NEXT_QUESTION_MILLIS = 3000L

        @JvmStatic
        fun refreshHome(fragment: HomeFragment) {
            fragment.refreshHome()
        }

        /** The withdraw guide: the reward just won and the balance, with a way to the cash tab. */
        @JvmStatic
        fun showReward(fragment: HomeFragment, reward: Int, balance: Int) {
            val context = fragment.hostActivity ?: return
            val text = fragment.getString(R.string.home_guide_withdraw_text,
                MoneyFormat.formatThousands(reward), MoneyFormat.formatThousands(balance))
            WithdrawDialogs.showGuideDialog(context, text, fragment.getString(R.string.home_guide_withdraw_btn_text),
                GuideWithdrawListener(), null)
        }
    }

    @JvmField
    var currentQuestion: VideoEntity? = null

    @JvmField
    var countdownRunning = false

    @JvmField
    var guideController: GuideController? = null

    // The reward video last loaded here, as HomeRewardAdListener stores it.
    var adUnitId = ""
    var adUserId = ""
    var adFloorPrice = 0
    var adClickReported = false
    var rewarded = false

    /** The backend's result for the current question and the question itself. */
    var answerRightEntity: AnswerRightEntity? = null
    var answerEntity: AnswerEntity? = null

    /** The forced-video group from the backend's last result; it outlives the per-question reset. */
    private var forceRewardVideoGroup: Int? = null

    /** prizeReady: the backend granted a reward; handOutPrize: it has been shown. */
    var prizeReady = false
    var handOutPrize = false
    var state = STATE_NONE
    val revivePageState = 2

    /** The page the answer is submitted from (3 after a video was shown for it). */
    private var tabIndex = 0

    /** Index of the answer chosen on the current card. */
    private var chosenAnswer = -1
    private var submitted = false

    /** A page of questions was asked for and the next one is shown when it comes. */
    private var waitingForQuestions = true
    private val questions = ArrayList<AnswerEntity>()
    private var nextStartId = 1
    private val videoAdapter = VideoAdapter()
    private val adCounter = Ref.IntRef()
    private lateinit var desktopController: HomeDesktopController

    override fun createPresenter() = HomePresenter()

    override fun createBinding(): FragmentHomeBinding = FragmentHomeBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        binding.homeQuestionRv.layoutManager = VideoLayoutManager(requireContext())
        binding.homeQuestionRv.adapter = videoAdapter
        videoAdapter.setOnAnswerListener(this)
        videoAdapter.setOnVideoRetryListener(this)
        desktopController = HomeDesktopController(binding)
        binding.homeCashLl.bindClick(CoinWithdrawAction)
        binding.homeIngotCl.bindClick(IntegralDialogAction(this))
        binding.homeAnswerRewardIv.bindClick(AnswerRewardDialogAction(this))
        binding.homeSignInIv.bindClick { presenter.getSignInInfo() }
        binding.officialBanner.iconView.bindClick(OfficialListDialogAction(desktopController))
        binding.hintText.bindClick(HomeRedrawAction(this))
        binding.answerRightSnackBar.snackLayout.bindClick { showRewardVideo(1, "video_010") }
        binding.countdownText.setOnFinishListener(HomeResetRunnable(this))
        refreshHome()
    }

    override fun loadData() {
        // A view made again (the pager recreates it) keeps the question it had.
        if (currentQuestion == null) presenter.getLocalQuestions(nextStartId, PAGE_SIZE)
        presenter.getRedPackage()
        mActivity?.let { AdManager.preloadRewardAd(it, "mix201", HomeAdPreloadCallback(this)) }
    }

    /** A lottery prize, an ingot exchange or a task claim changed the session user: the header shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(holder: TypedHolder) {
        view?.post(HomeUpdateRunnable(this))
    }

    /** Balance bar and official banner from the current user. */
    fun refreshHome() {
        val user = UserSession.currentUser
        binding.homeBalanceTv.text = getString(R.string.home_top_balance_text, MoneyFormat.formatThousands(user?.balance ?: 0))
        binding.homeIngotTv.text = (user?.ingot ?: 0).toString()
        binding.officialBanner.statusView.setLevel(user?.officialLevel ?: 0)
        binding.officialBanner.redDot.visibility =
            if (MmkvStore.getBoolean("SHOW_OFFICIAL_RED_DOT")) View.VISIBLE else View.GONE
    }

    /** Tap on the hint: after a wrong answer it offers the revive video, else it shows the card again. */
    fun redrawHome() {
        if (state == STATE_WRONG) {
            showRewardVideo(2, "video_009")
        } else {
            showQuestion(currentQuestion)
        }
    }

    fun showQuestion(question: VideoEntity?) {
        if (question == null) return
        videoAdapter.setList(arrayListOf(question))
        binding.personageView.setStatus(0)
        // Back from a revive video that gave no reward: the countdown moves on again.
        if (state == STATE_WRONG && !countdownRunning) startCountdown()
    }

    /** Moves to the next question of the bank; reads the next page (from the first again at the end) when none is left. */
    fun resetQuestion() {
        if (questions.isEmpty()) {
            waitingForQuestions = true
            presenter.getLocalQuestions(nextStartId, PAGE_SIZE)
            return
        }
        val entity = questions.removeAt(0)
        nextStartId = entity.id + 1
        answerEntity = entity
        currentQuestion = VideoEntity("", entity.id.toString(), "", entity.question, entity.topics, entity.answer, 0, 0)
        state = STATE_NONE
        tabIndex = 0
        chosenAnswer = -1
        submitted = false
        rewarded = false
        prizeReady = false
        handOutPrize = false
        answerRightEntity = null
        binding.answerRightSnackBar.snackLayout.visibility = View.GONE
        binding.hintText.setText(R.string.home_ready_hint_text)
        showQuestion(currentQuestion)
        if (!MmkvStore.getBoolean("IS_SHOW_HOME_GUIDE")) {
            MmkvStore.put("IS_SHOW_HOME_GUIDE", true)
            val hand = ImageView(requireContext())
            hand.setImageResource(R.drawable.ic_task_answer)
            val size = resources.getDimensionPixelSize(R.dimen.dp_55)
            hand.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
            // Beside the first answer's text, not over it.
            hand.translationX = 2f * size
            guideController = GuideController(binding.floatLayout, hand).also { it.show(AnswerClickListener(this, entity)) }
        }
    }

    fun refreshState() {
        if (state == revivePageState) {
            // Revived: the same question may be answered again.
            currentQuestion?.answerStatus = 0
            submitted = false
            binding.hintText.setText(R.string.home_ready_hint_text)
            showQuestion(currentQuestion)
        }
        refreshHome()
    }

    /** The prize is handed out: go on to the countdown for the next question. */
    fun updateState(handed: Boolean) {
        handOutPrize = handed
        if (handed && !countdownRunning) {
            startCountdown()
        }
    }

    fun selectFirstAnswer() = selectAnswer(0)

    fun selectSecondAnswer() = selectAnswer(1)

    /** Taps an answer row of the shown card, the same path as the user's own tap. */
    private fun selectAnswer(index: Int) {
        val answers = videoAdapter.getViewByPosition(0, R.id.answer_rv) as RecyclerView? ?: return
        answers.findViewHolderForAdapterPosition(index)?.itemView?.performClick()
    }

    override fun onAnswer(position: Int, isCorrect: Boolean) {
        val question = currentQuestion ?: return
        val entity = answerEntity ?: return
        // A card has two answers, so a wrong tap is the other one.
        chosenAnswer = if (isCorrect) question.answer else 1 - question.answer
        binding.personageView.setStatus(if (isCorrect) 1 else 2)
        AnalyticsTracker.trackEvent(if (isCorrect) "answer_right_200" else "answer_wrong_200")
        if (isCorrect && forceRewardVideoGroup == 1) {
            // This group gets its reward after a forced video; HomeRewardAdListener submits on reward.
            showRewardVideo(3, "video_005")
        } else {
            submitAnswer(entity.id, tabIndex, false)
        }
    }

    override fun onRetry(position: Int) {
        currentQuestion?.videoStatus = 0
        showQuestion(currentQuestion)
    }

    fun submitAnswer(id: Int, tabIndex: Int, afterVideo: Boolean) {
        if (submitted) return
        submitted = true
        val params = ArrayMap<String, Any>()
        params["id"] = id
        params["answer"] = chosenAnswer
        params["tab"] = tabIndex
        params["video"] = afterVideo
        presenter.submitAnswer(params)
    }

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    fun getCurrentTabIndex() = tabIndex

    /** The backend's answer result: a reward, or (no reward) the revive path. */
    override fun showRewardDialog(value: AnswerRightEntity) {
        answerRightEntity = value
        forceRewardVideoGroup = value.forceRewardVideoGroup
        val user = UserSession.currentUser
        val levelUp = user != null && value.officialLevel > user.officialLevel
        UserSession.currentUser = user?.copy(balance = value.balance, ingot = value.ingot, ingotBalance = value.ingotBalance,
            nextWithdrawAmount = value.nextWithdrawAmount, totalRightNumber = value.totalRightNumber,
            officialLevel = value.officialLevel, canWithdraw = value.canWithdraw, level = value.level,
            lotteryNumber = value.currentLotteryNumber, rightNumber = value.rightNumber, lotteryRightNumber = value.totalLotteryRightNumber)
        val reward = value.reward
        if (reward == null) {
            showRevive()
            return
        }
        prizeReady = true
        // the level dot is set before the snack bar refreshes the home header
        if (levelUp) {
            MmkvStore.put("SHOW_OFFICIAL_RED_DOT", true)
            desktopController.playDesktopAnimation(value.officialLevel)
        }
        showAnswerRightReward(getString(R.string.home_answer_right_reward_text).format(MoneyFormat.formatThousands(reward)), value.ingotReward)
        val guideRightNumber = UserSession.userConfig?.guideRightNumber ?: 5
        if (value.totalRightNumber == guideRightNumber + 1 && !MmkvStore.getBoolean("IS_SHOW_HOME_GUIDE_WITHDRAW_DIALOG")) {
            MmkvStore.put("IS_SHOW_HOME_GUIDE_WITHDRAW_DIALOG", true)
            Handler(Looper.getMainLooper()).postDelayed(RewardShowRunnable(this, value), 200)
        }
        onSubmitFinished()
    }

    /** Answer-right snack bar with the cash text, red packets and ingots flying to the balance bar. */
    fun showAnswerRightReward(text: String, ingotReward: Int) {
        val snack = binding.answerRightSnackBar.snackLayout
        snack.findViewById<TextView>(R.id.snack_answer_right_tv).text = text
        snack.findViewById<TextView>(R.id.snack_answer_right_money_tv).text =
            getString(R.string.home_answer_right_reward_ingot_text, ingotReward)
        snack.visibility = View.VISIBLE
        binding.hintText.text = text
        val context = requireContext()
        RedPacketAnimator.scatterRedPackets(context, binding.homeTopRedPackageIv, binding.homeRedPackageFlyLayout,
            R.drawable.ic_answer_right_snack_red_package)
        RedPacketFlyTimer(Ref.IntRef().apply { element = binding.homeRedPackageFlyLayout.childCount - 1 }, this).start()
        if (ingotReward > 0) {
            RedPacketAnimator.scatterRedPackets(context, binding.homeTopRedPackageIv, binding.homeIngotFlyLayout,
                R.drawable.ic_home_reward_ingot)
            IngotFlyTimer(Ref.IntRef().apply { element = binding.homeIngotFlyLayout.childCount - 1 }, this).start()
        }
        handOutPrize = true
        refreshHome()
    }

    /** Wrong answer: the hint offers the revive video; without it the countdown moves on. */
    private fun showRevive() {
        state = STATE_WRONG
        binding.hintText.setText(R.string.home_answer_wrong_text)
        startCountdown()
        refreshHome()
    }

    fun onSubmitFinished() {
        if (!countdownRunning) startCountdown()
    }

    private fun startCountdown() {
        countdownRunning = true
        binding.countdownText.visibility = View.VISIBLE
        binding.countdownText.setTotalTime(NEXT_QUESTION_MILLIS)
    }

    /** Plays a reward video; [type] as HomeRewardAdListener: 1 double cash, 2 revive, 3 forced. */
    private fun showRewardVideo(type: Int, scene: String) {
        val activity = mActivity ?: return
        // The ad layer plays nothing for a user who is not logged in.
        if (!UserSession.isLoggedIn) return
        rewarded = false
        adClickReported = false
        if (type == 2) {
            // The revive video stops the countdown to the next question.
            binding.countdownText.cancel()
            binding.countdownText.visibility = View.GONE
            countdownRunning = false
        }
        val listener = HomeRewardAdListener(Ref.ObjectRef(), this, type, adCounter, null)
        if (AdManager.showRewardAd(activity, scene, listener) == null) {
            AdManager.loadRewardAd(activity, "mix201", scene, listener)
        }
    }

    fun handleDialogClosed(type: Int, dialog: Dialog) {
        dialog.dismiss()
        if (type == 3) onSubmitFinished()
        refreshHome()
    }

    fun onGiveUpRedPackage() {
        refreshHome()
    }

    fun hideAdLoading() {
        (mActivity as BaseActivity?)?.dismissLoading()
        // A revive video that failed to load or show: the countdown moves on again.
        if (state == STATE_WRONG && !countdownRunning) startCountdown()
    }

    /** The forced video failed: the answer is submitted without it. */
    fun onForceAdFailed() {
        answerEntity?.let { submitAnswer(it.id, tabIndex, false) }
    }

    /** Reports the price of a reward video loaded for the home tab; [code]: 2 loaded, 3 shown, 4 rewarded. */
    fun preloadHomeAd(floorPrice: Int, unitId: String, code: Int) {
        val params = ArrayMap<String, Any>()
        params["ecpm"] = floorPrice
        params["adUnionId"] = unitId
        params["event"] = code
        params["uuid"] = adUserId
        presenter.reportEcpm(params)
    }

    fun reportAdEvent(event: String, msg: String, order: Int, response: QBAdResponse) {
        val params = HashMap<String, Any>()
        params["ad_type"] = "video"
        params["ad_id"] = response.adUnitId
        params["ad_msg"] = msg
        params["ad_order"] = order
        // The floor price is in cents: 1234 is reported as 12.34.
        params["ecpm"] = BigDecimal(response.adFloorPrice.toString()).divide(BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).toFloat()
        params["ad_platform"] = response.adPlatform
        AnalyticsTracker.trackEventWithParams(event, params)
    }

    /** Detail after a revive video: new balances, then the revived question again. */
    override fun showNotice(value: AccountLevelEntity) {
        UserSession.currentUser = UserSession.currentUser?.copy(balance = value.balance, officialLevel = value.officialLevel)
        Handler(Looper.getMainLooper()).post(HomeStateRunnable(this))
    }

    override fun showLotteryPage(value: LargeWithdrawPageEntity<LargeWithdrawEntity>) {
        UserSession.repository = value
    }

    override fun hideLoading2() {
        hideAdLoading()
    }

    /** The Alipay red package, offered when the backend says it may be taken. */
    override fun showAnswerResult(value: AlipayRedPackageEntity) {
        val context = hostActivity ?: return
        if (value.show) {
            AlipayRedPackageDialog(context, true, value.maxAmount, R.style.DialogTheme).show()
        }
    }

    /** The sign-in days: the Alipay sign-in dialog. */
    override fun showWithdrawResult(value: AlipaySignInEntity) {
        val context = hostActivity ?: return
        val dialog = AlipaySignInDialog(context, true, R.style.DialogTheme)
        dialog.signInData = value
        dialog.show()
    }

    override fun showRecords(value: List<AnswerEntity>) {
        if (value.isEmpty() && nextStartId > 1) {
            // The bank is used up: start from its first question again.
            nextStartId = 1
            presenter.getLocalQuestions(nextStartId, PAGE_SIZE)
            return
        }
        questions.addAll(value)
        if (waitingForQuestions && questions.isNotEmpty()) {
            waitingForQuestions = false
            resetQuestion()
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        hideAdLoading()
    }

    override fun showEmpty() {
    }
}
