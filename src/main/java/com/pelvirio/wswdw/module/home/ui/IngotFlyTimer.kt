/*
 * Moves ingot icons toward the ingot area one per tick, walking the shared counter from the last
 * child index down to zero. When the countdown finishes, it removes all fly children.
 */
package com.pelvirio.wswdw.module.home.ui

import android.widget.ImageView
import ad.bridge.RedPacketAnimator
import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

/**
 * Moves one ingot per tick, from the last child backwards, onto the ingot area.
 */
internal class IngotFlyTimer(
    private val counter: Ref.IntRef,
    private val fragment: HomeFragment
) : CountDownTimer(2300, 110) {

    override fun onTick(millisUntilFinished: Long) {
        if (counter.element >= 0) {
            val imageView = fragment.binding.homeIngotFlyLayout.getChildAt(counter.element) as ImageView
            // The ingot container is the target, and the decrement that follows makes the next
            // tick take the previous child.
            RedPacketAnimator.flyToTarget(imageView, fragment.binding.homeIngotCl)
            counter.element -= 1
        }
    }

    override fun onFinish() {
        fragment.binding.homeIngotFlyLayout.removeAllViews()
    }
}
