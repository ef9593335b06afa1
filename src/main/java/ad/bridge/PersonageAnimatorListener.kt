/*
 * Chains two entrance effects onto the animation it listens to. When that animation starts, a
 * LightAnimationTask for the Lottie view and lightAnimatorSet is posted to run 600 ms later. When
 * it ends, the content layout fades in and slides into place over one second using the shared set.
 * Cancel and repeat events are ignored.
 */
package ad.bridge

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView

internal class PersonageAnimatorListener(
    val lottieView: LottieAnimationView,
    val lightAnimatorSet: AnimatorSet,
    val contentLayout: ConstraintLayout,
    val set: AnimatorSet
) : Animator.AnimatorListener {
      override fun onAnimationEnd(animation: Animator) {
        // Going from -70f to 0f moves the layout from 70 pixels above its resting spot back into
        // place.
        val translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", -70f, 0f)
        val alpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f)
        set.playTogether(translationY, alpha)
        set.duration = 1000
        set.start()
    }

    override fun onAnimationStart(animation: Animator) {
        // The no-argument Handler uses the calling thread's Looper, so the delayed task runs on
        // the thread that started the animation.
        Handler().postDelayed(
            LightAnimationTask(
                lottieView,
                lightAnimatorSet
            ),
            600
        )
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
