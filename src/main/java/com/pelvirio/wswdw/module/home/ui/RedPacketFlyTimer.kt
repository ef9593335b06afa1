/*
 * Animates red packet icons one at a time toward the top red packet icon while a countdown runs,
 * then clears the fly layout when it ends. The shared counter holds the index of the next child to
 * move. Each tick starts an X/Y animation pair for that child and decrements the counter, so
 * children are taken from the highest index down to zero. Once the counter is negative, later
 * ticks do nothing.
 */
package com.pelvirio.wswdw.module.home.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView
import app.core.common.util.FlyEndListener
import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

/**
 * Moves one red packet per tick, from the last child backwards, onto the top red packet icon.
 */
internal class RedPacketFlyTimer(
    private val counter: Ref.IntRef,
    private val fragment: HomeFragment
) : CountDownTimer(2300, 110) {

    override fun onTick(millisUntilFinished: Long) {
        // With a starting counter of 4, the first five ticks move children 4, 3, 2, 1 and 0, and
        // every later tick is skipped.
        if (counter.element >= 0) {
            val imageView = fragment.binding.homeRedPackageFlyLayout.getChildAt(counter.element) as ImageView
            val target = fragment.binding.homeTopRedPackageIv
            val targetLocation = IntArray(2)
            // The child's current window position is the start translation and the target's window
            // position is the end translation, both in window pixels.
            imageView.getLocationInWindow(targetLocation)
            val destination = IntArray(2)
            target.getLocationInWindow(destination)
            val objectXAnim = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                targetLocation[0].toFloat(),
                destination[0].toFloat()
            )
            objectXAnim.setDuration(1200)
            val objectYAnim = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                targetLocation[1].toFloat(),
                destination[1].toFloat()
            )
            objectYAnim.setDuration(1200)
            val animatorSetTogether = AnimatorSet()
            animatorSetTogether.playTogether(objectXAnim, objectYAnim)
            animatorSetTogether.start()
            animatorSetTogether.addListener(FlyEndListener(imageView))
            counter.element -= 1
        }
    }

    override fun onFinish() {
        // Runs when the countdown ends and removes every fly child, whatever value the counter
        // reached.
        fragment.binding.homeRedPackageFlyLayout.removeAllViews()
    }
}
