/*
 * Animation frame listener that swaps the home icon image for a given drawable resource partway
 * through the animation.
 */
package app.ads.splash

import android.animation.ObjectAnimator
import android.animation.ValueAnimator

class ImageFadeListener(
    private val animator: ObjectAnimator,
    private val host: HomeDesktopController,
    private val imageResId: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // swap the image once the animation has passed 60%
        if (animator.animatedFraction > 0.6f) {
            host.binding.officialBanner.desktopIv.setImageResource(imageResId)
        }
    }
}
