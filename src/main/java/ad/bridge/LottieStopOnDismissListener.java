/*
 * Dismiss listener that calls a() on the held Lottie animation view each time its dialog is
 * dismissed; the view must be non-null.
 */
package ad.bridge;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 对话框关闭时处理 Lottie 动画的监听器
 */
public final class LottieStopOnDismissListener implements DialogInterface.OnDismissListener {
    public final LottieAnimationView animationView;

    public LottieStopOnDismissListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.animationView.cancelAnimation();
    }
}
