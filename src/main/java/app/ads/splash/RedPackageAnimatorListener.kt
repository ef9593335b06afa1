/*
 * Runs when the red package opening animation ends. It swaps the closed and opened layers and
 * shows the amount. It then starts an endless linear glow rotation and schedules HandAnimator
 * once. Both the glow animator and the handler are kept on the owner dialog.
 */
package app.ads.splash

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 红包开启动画结束后：隐藏未开启层、显示开启层，显示金额，启动光圈匀速 360° 无限旋转（6s 一圈），
 * 1000ms 后执行 HandAnimator。onAnimationStart/Cancel/Repeat 空实现。
 */
class RedPackageAnimatorListener(private val owner: AlipayRedPackageDialog) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        owner.binding.closedLayout.visibility = View.GONE
        owner.binding.openedLayout.visibility = View.VISIBLE
        owner.binding.amountText.text = owner.money
        // Each end creates a new animator and replaces the owner's reference, so the previous one
        // is no longer held there.
        owner.glowAnimator = ObjectAnimator.ofFloat(owner.binding.glowImage, "rotation", 0.0f, 360.0f)
        owner.glowAnimator?.duration = 6000L
        owner.glowAnimator?.repeatCount = ValueAnimator.INFINITE
        owner.glowAnimator?.interpolator = LinearInterpolator()
        owner.glowAnimator?.start()
        // The no-argument Handler binds to the current thread's looper, which is the thread that
        // runs the animator callbacks.
        owner.handler = Handler()
        // HandAnimator runs once, 1000 ms after the layers switch.
        owner.handler!!.postDelayed(HandAnimator(owner), 1000L)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
