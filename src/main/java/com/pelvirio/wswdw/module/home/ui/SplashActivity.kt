/*
 * The launcher screen. It shows the app's name with a loading percentage, the login button and the protocol
 * checkbox with its two agreement links. Its helpers in app/ads/splash drive the start:
 * - the login button (LoginAgreementAction) asks for the privacy agreement, then for an auth code (CodeFetcher);
 *   a user who agreed before skips the button: the code is fetched at once (SplashStartTask);
 * - initDeviceAndLaunch waits for the device id (AlipayLoginListener) and logs the device in through LoginPresenter;
 * - the logged-in user (showUserInfo) is kept in UserSession; a halted account goes through AccountHaltActivity
 *   first (confirmed: the start goes on; cancelled or closed: the app closes); then the config is fetched
 *   (showDialogAction), handed to UserSession and analytics with the device id (SplashLoginCallback), which calls checkLogin;
 * - checkLogin loads the splash ad (SplashAdLoadListener), which shows it (showSplashAd, SplashAdInteractionListener);
 *   without ads, or when it closes or fails, finishSplash opens MainActivity.
 * A hot start (launchFlag: App opens the splash when the app comes back from the background) shows the splash ad
 * only, then goes back to the screen below.
 */
package com.pelvirio.wswdw.module.home.ui

import ad.bridge.MmkvStore
import ad.bridge.WithdrawDialogs
import ad.bridge.ThreadSwitchTransformer
import ad.bridge.AdManager
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ads.splash.AlipayLoginListener
import app.ads.splash.LoginAgreementAction
import app.ads.splash.PrivacyPolicySpan
import app.ads.splash.SplashAdInteractionListener
import app.ads.splash.SplashAdLoadListener
import app.ads.splash.SplashLoginCallback
import app.ads.splash.SplashProgressListener
import app.ads.splash.SplashStartTask
import app.ads.splash.UserAgreementSpan
import app.ads.splash.WechatLoginClickListener
import app.home.model.entity.ConfigEntity
import app.home.presenter.callback.ConfigEntityCallback
import app.home.presenter.callback.LoginPresenter
import app.manager.UserSession
import app.quiz.core.repository.AdRepository
import app.quiz.data.UserInfoObserver
import app.withdraw.view.UserActionView
import com.pelvirio.wswdw.databinding.ActivitySplashBinding
import com.pelvirio.wswdw.module.base.BaseActivity
import com.pelvirio.wswdw.module.general.ui.AccountHaltActivity
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import com.qb.adsdk.api.QBAdResponse
import com.qb.report.DeviceConfigure
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import kotlin.jvm.internal.Ref

class SplashActivity : BaseActivity(), UserActionView {

    companion object {
        const val STATE_NONE = 0

        /** The user agreed and an auth code came back: the device id is awaited, then the login is sent. */
        @JvmStatic
        fun initDeviceAndLaunch(activity: SplashActivity, code: String) {
            MmkvStore.put("AGREE_PRIVATE_FLAG", true)
            DeviceConfigure.getDid(AlipayLoginListener(code, activity, activity.binding.protocolCheck.isChecked))
        }

        @JvmStatic
        fun showSplashAd(activity: SplashActivity, response: QBAdResponse) = activity.showSplashAd(response)
    }

    /** The typed binding its helpers use; BaseActivity keeps the same object as a ViewBinding. */
    val binding: ActivitySplashBinding
        get() = getViewBinding() as ActivitySplashBinding

    /** True when the screen was opened again over a running app (hot start): ad events use hot_start_ names. */
    var launchFlag = false
    var paused = false
    /** Set when a splash ad has loaded and is about to be shown. */
    var pendingShow = false
    var startTime = 0L
    /** Whether the user had agreed to the privacy terms before this start (read by SplashLoginCallback). */
    @JvmField
    var agreedPrivacy = false
    var loadingAnimator: Animator? = null
    var translationAnimator: Animator? = null
    private var finished = false
    private val adShowCount = Ref.IntRef()
    private val adClicked = Ref.BooleanRef()

    override fun createPresenter() = LoginPresenter()

    override fun createBinding(): ViewBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        launchFlag = intent.getBooleanExtra("launchFlag", false)
        adShowCount.element = MmkvStore.getInt(if (launchFlag) "HOT_START_AD_ORDER" else "START_AD_ORDER")
        // The percentage runs from 0 to 100 in 3 s while the login and the splash ad load.
        loadingAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000L
            addUpdateListener(SplashProgressListener(this@SplashActivity))
            start()
        }
        val color = ContextCompat.getColor(this, R.color.color_733C05)
        val text = SpannableStringBuilder(getString(R.string.splash_protocol_text))
        appendLink(text, "《用户协议》", UserAgreementSpan(this, color))
        text.append("与")
        appendLink(text, "《隐私政策》", PrivacyPolicySpan(this, color))
        binding.protocolText.text = text
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        binding.protocolCheck.setOnClickListener(WechatLoginClickListener.instance)
        binding.loginBtn.bindClick(LoginAgreementAction(this))
        agreedPrivacy = MmkvStore.getBoolean("AGREE_PRIVATE_FLAG")
        if (launchFlag) {
            // Hot start (App): the logged-in user's screens are below; only the splash ad is shown.
            checkLogin()
        } else if (agreedPrivacy) {
            // Agreed on an earlier start: the login runs without the button.
            binding.protocolCheck.isChecked = true
            Handler(Looper.getMainLooper()).post(SplashStartTask(this))
        } else {
            startTranslateAnimation()
        }
    }

    private fun appendLink(text: SpannableStringBuilder, link: String, span: Any) {
        val start = text.length
        text.append(link)
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Nudges the login button sideways, over and over, to draw the eye to it. */
    fun startTranslateAnimation() {
        translationAnimator = ObjectAnimator.ofFloat(binding.loginBtn, "translationX", 0f, -12f, 12f, 0f).apply {
            duration = 600L
            startDelay = 1000L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** The account-halt screen's answer: a confirmed halt (RESULT_OK) goes on with the start; otherwise the app closes. */
    private val haltResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) fetchConfig() else {
            loadingAnimator?.cancel()
            translationAnimator?.cancel()
            finish()
        }
    }

    /** The login answered: keep the user, then fetch the config (after the account-halt screen when the account is halted). */
    override fun showUserInfo(user: UserEntity) {
        updateUser(user)
        if (user.halt) haltResult.launch(Intent(this, AccountHaltActivity::class.java)) else fetchConfig()
    }

    private fun fetchConfig() {
        AdRepository.AdRepositoryHolder.apiHolder.api.getConfig().compose(ThreadSwitchTransformer)
            .subscribe(UserInfoObserver(ConfigEntityCallback(presenter as LoginPresenter)))
    }

    override fun updateUser(user: UserEntity) {
        UserSession.currentUser = user
        UserSession.isLoggedIn = true
        MmkvStore.put("USER", user)
    }

    /** The config came: SplashLoginCallback stores it and sets analytics up once the device id is known. */
    override fun showDialogAction(value: ConfigEntity) {
        DeviceConfigure.getDid(SplashLoginCallback(value, this))
    }

    /** Logged in and configured: load the splash ad; when ads are off its listener opens the main screen at once. */
    fun checkLogin() {
        AdManager.splashAd.load(this, SplashAdLoadListener(this))
    }

    fun showSplashAd(response: QBAdResponse) {
        pendingShow = false
        AdManager.splashAd.show(binding.adContainer, "", SplashAdInteractionListener(this, adShowCount, response, adClicked))
    }

    /** Leaves the splash for the main screen, or on a hot start for the screen below (once, whichever path comes first). */
    fun finishSplash() {
        if (finished) return
        finished = true
        loadingAnimator?.cancel()
        translationAnimator?.cancel()
        // A hot start goes back to the screen below.
        if (!launchFlag) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /** Reports a splash-screen ad's floor price and unit to the backend; callCode 2 = loaded, 3 = shown. */
    fun reportEcpmEvent(confectFloorPrice: Int, adPosId: String, callCode: Int) {
        WithdrawDialogs.reportEcpm(confectFloorPrice, adPosId, callCode)
    }

    /** Tracks a splash ad event (shown, clicked, closed, failed) with the ad's order and unit. */
    fun reportAdShow(event: String, adResult: String, adOrder: Int, adResponse: QBAdResponse) {
        WithdrawDialogs.reportAdShow("开屏", event, adResult, adOrder, adResponse.adUnitId, adResponse.adFloorPrice,
            adResponse.adPlatform)
    }

    // LoginPresenter calls hideLoading when a request starts and showLoading when it ends; the splash shows its own
    // progress instead of the loading dialog.
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }
}
