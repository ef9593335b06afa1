/*
 * When the animation ends, schedules HideNewTaskViewTask on the main thread one second later;
 * start and repeat are ignored.
 */
package app.task.dialog

import android.os.Handler
import android.os.Looper
import android.view.animation.Animation
import com.pelvirio.wswdw.module.task.ui.NewTaskFragment

class AnimationEndListener(private val fragment: NewTaskFragment) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The handler is created once on the main looper and kept on the fragment, so later
        // animation ends reuse it.
        if (fragment.mHandler == null) {
            fragment.mHandler = Handler(Looper.getMainLooper())
        }
        fragment.mHandler?.postDelayed(HideNewTaskViewTask(fragment), 1000)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
