/*
 * The launcher screen. It shows the app's name with a loading percentage, the login button and the protocol
 * checkbox. Its helpers in app/ads/splash drive the rest: the login button (LoginAgreementAction) asks for the
 * privacy agreement and an auth code, initDeviceAndLaunch logs the device in through LoginPresenter, the config and
 * device id lead to checkLogin, the splash ad is loaded and shown (SplashAdLoadListener, SplashAdInteractionListener)
 * and finishSplash opens MainActivity.
 */
package com.pelvirio.wswdw.module.home.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.ads.splash.SplashProgressListener
import app.model.base.ViewRef
import com.pelvirio.wswdw.databinding.ActivitySplashBinding
import com.pelvirio.wswdw.module.base.BaseActivity
import com.shuke.cyyhja.R

class SplashActivity : BaseActivity() {

    companion object {
        const val STATE_NONE = 0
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

    override fun createPresenter(): ViewRef<*>? = null

    override fun createBinding(): ViewBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        binding.protocolText.setText(R.string.splash_protocol_text)
        // The percentage runs from 0 to 100 in 3 s while the login and the splash ad load.
        loadingAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000L
            addUpdateListener(SplashProgressListener(this@SplashActivity))
            start()
        }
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
