/*
 * Updates the splash screen's progress label on every animation frame. It formats the animator's
 * current integer value into the percent string resource.
 */
package app.ads.splash

import android.animation.ValueAnimator
import com.pelvirio.wswdw.databinding.ActivitySplashBinding
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.shuke.cyyhja.R

class SplashProgressListener(
    private val activity: SplashActivity,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Int values; a float animator would make this cast throw.
        val progress = animator.animatedValue as Int
        val progressText = (activity.getViewBinding() as ActivitySplashBinding).progressText
        val format = activity.getString(R.string.percent_text)
        progressText.text = String.format(format, progress)
    }
}
