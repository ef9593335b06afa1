/*
 * Runnable that calls e() on the held Lottie view and then starts the light AnimatorSet, in that
 * order; AnimatorSet.start needs a thread with a Looper, so run it on the UI thread.
 */
package ad.bridge;

import android.animation.AnimatorSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 光效动画任务
 */
public final class LightAnimationTask implements Runnable {
    public final LottieAnimationView animationView;
    public final AnimatorSet lightAnimatorSet;

    public LightAnimationTask(LottieAnimationView animationView, AnimatorSet lightAnimatorSet) {
        this.animationView = animationView;
        this.lightAnimatorSet = lightAnimatorSet;
    }

    @Override
    public final void run() {
        this.animationView.playAnimation();
        this.lightAnimatorSet.start();
    }
}
