/*
 * Click action that cancels all four animator sets, calls a() on the arrow Lottie view, and then
 * hands the dialog to listener.onAgree.
 */
package ad.bridge

import android.animation.AnimatorSet
import android.app.Dialog
import com.airbnb.lottie.LottieAnimationView

class StopAnimationsAction(
    val personageAnimatorSet: AnimatorSet,
    val personageAnimatorSet2: AnimatorSet,
    val lightAnimatorSet: AnimatorSet,
    val advancementUpArrowLottie: LottieAnimationView,
    val animatorSet: AnimatorSet,
    private val listener: WithdrawDialogs.DialogListener,
    private val dialog: Dialog?
) : Function0<Unit> {
    override fun invoke() {
        personageAnimatorSet.cancel()
        personageAnimatorSet2.cancel()
        lightAnimatorSet.cancel()
        advancementUpArrowLottie.cancelAnimation()
        animatorSet.cancel()
        // A null dialog throws here, after the animations have already been cancelled.
        listener.onAgree(dialog!!)
    }

}
