/*
 * Reveals the sign-in dialog's hint view once an animation ends; start, cancel and repeat do
 * nothing, so a cancelled animation does not reveal the hint.
 */
package app.ads.splash

import android.animation.Animator
import android.view.View
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog

/**
 * 支付宝签到动画监听器
 */
class AlipaySignInAnimatorListener(
    private val dialog: AlipaySignInDialog
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        dialog.binding.alipaySignInContentRl.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
