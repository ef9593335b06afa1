/*
 * Creates and animates red-packet images. scatterRedPackets stacks ten copies over the center of a
 * start view inside a FrameLayout, and flyToTarget moves one image to the center of a target view
 * over 1200 ms and then hides it. Each image is dp_34 wide and dp_45 tall. It is centered by
 * subtracting half its own size and adding half the reference view's size.
 */
package ad.bridge

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

object RedPacketAnimator {
    fun scatterRedPackets(
        context: Context,
        startImageView: ImageView,
        redPackageFl: FrameLayout,
        imageResId: Int
    ) {
        val startViewLocation = IntArray(2)
        startImageView.getLocationInWindow(startViewLocation)

        // 用程序方式将红包View加入到layout中
        for (i in 1..10) {
            // All ten views get the same position, so they sit exactly on top of each other until
            // they are animated.
            val redPacketImageView = ImageView(context).apply {
                setImageResource(imageResId)
                // This centers the image on startImageView. With a window x of 100, a width of 60
                // and dp_34 at 34 px, x = 100 - 17 + 30 = 113, so the image spans 113 to 147
                // around a center of 130.
                x =
                    startViewLocation[0].toFloat() - App.get().resources.getDimension(R.dimen.dp_34) / 2 + startImageView.width / 2
                y =
                    startViewLocation[1].toFloat() - App.get().resources.getDimension(R.dimen.dp_45) / 2 + startImageView.height / 2
            }
            redPackageFl.addView(
                redPacketImageView, FrameLayout.LayoutParams(
                    App.get().resources.getDimension(R.dimen.dp_34).toInt(),
                    App.get().resources.getDimension(R.dimen.dp_45).toInt()
                )
            )
        }
    }

    // 平移到目标控件中心
    fun flyToTarget(imageView: ImageView, endView: View) {
        // 区域
        val startViewLocation = IntArray(2)
        imageView.getLocationInWindow(startViewLocation)
        val endViewLocation = IntArray(2)
        endView.getLocationInWindow(endViewLocation)
        // 动画
        val valueAnimatorX = ObjectAnimator.ofFloat(
            imageView,
            "translationX",
            startViewLocation[0].toFloat(),
            endViewLocation[0].toFloat() - App.get().resources.getDimension(R.dimen.dp_34) / 2 + endView.width / 2
        ).apply { this.duration = 1200 }
        // Both axes use the same 1200 ms duration and run together, so the image moves in a
        // straight line to the target center.
        val valueAnimatorY = ObjectAnimator.ofFloat(
            imageView,
            "translationY",
            startViewLocation[1].toFloat(),
            endViewLocation[1].toFloat() - App.get().resources.getDimension(R.dimen.dp_45) / 2 + endView.height / 2
        ).apply { this.duration = 1200 }
        // The listener is attached after start(), but it still receives the end event when the
        // 1200 ms run finishes.
        AnimatorSet().apply {
            playTogether(valueAnimatorX, valueAnimatorY)
            start()
        }.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // GONE hides the image but leaves it in its parent layout.
                imageView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }
}
