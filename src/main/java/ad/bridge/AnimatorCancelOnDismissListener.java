/*
 * Tears down a dialog's animations on dismiss: both AnimatorSets are cancelled, then a() is called
 * on the two Lottie views. All four references must be non-null, since each is dereferenced
 * without a check.
 */
package ad.bridge;

import android.animation.AnimatorSet;
import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 动画取消监听器（对话框关闭时取消动画）
 */
public final class AnimatorCancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final AnimatorSet personageAnimatorSet2;
    public final AnimatorSet personageAnimatorSet;
    public final LottieAnimationView primaryAnimationView;
    public final LottieAnimationView secondaryAnimationView;

    public AnimatorCancelOnDismissListener(
            AnimatorSet personageAnimatorSet2,
            AnimatorSet personageAnimatorSet,
            LottieAnimationView primaryAnimationView,
            LottieAnimationView secondaryAnimationView) {
        this.personageAnimatorSet2 = personageAnimatorSet2;
        this.personageAnimatorSet = personageAnimatorSet;
        this.primaryAnimationView = primaryAnimationView;
        this.secondaryAnimationView = secondaryAnimationView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // AnimatorSet.cancel notifies its listeners through onAnimationCancel and onAnimationEnd,
        // so those callbacks run before the Lottie calls.
        this.personageAnimatorSet2.cancel();
        this.personageAnimatorSet.cancel();
        this.primaryAnimationView.cancelAnimation();
        this.secondaryAnimationView.cancelAnimation();
    }
}
