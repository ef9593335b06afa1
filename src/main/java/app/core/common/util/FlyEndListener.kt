/*
 * Hides a flown red packet or ingot once its fly animation ends (TaskFragment's fly timers), so
 * the image does not stay over the header icon.
 */
package app.core.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FlyEndListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
