/*
 * Runnable that starts a looping scale animation on the dialog's hand image and then makes the
 * image visible. The running animator is kept in the dialog's handAnimator field, which is the
 * only reference to it once run() returns.
 */
package app.ads.splash;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelvirio.wswdw.databinding.DialogAlipayRedPackageBinding;

public final class HandAnimator implements Runnable {
    public final AlipayRedPackageDialog dialog;

    public HandAnimator(AlipayRedPackageDialog alipayRedPackageDialog) {
        this.dialog = alipayRedPackageDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlipayRedPackageDialog alipayRedPackageDialog = this.dialog;
        DialogAlipayRedPackageBinding dialogAlipayRedPackageBinding = alipayRedPackageDialog.binding;
        AppCompatImageView appCompatImageView = dialogAlipayRedPackageBinding.handIv;
        // Pulse the hand icon endlessly
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(appCompatImageView, PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f, 1.0f, 0.9f), PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f, 1.0f, 0.9f));
        // -1 is ValueAnimator.INFINITE, so the animation repeats until it is cancelled through the
        // stored reference.
        ofPropertyValuesHolder.setRepeatCount(-1);
        ofPropertyValuesHolder.setDuration(600L);
        ofPropertyValuesHolder.start();
        alipayRedPackageDialog.handAnimator = ofPropertyValuesHolder;
        DialogAlipayRedPackageBinding dialogAlipayRedPackageBinding2 = alipayRedPackageDialog.binding;
        // 0 is View.VISIBLE; the image is shown only after its animation is already running.
        dialogAlipayRedPackageBinding2.handIv.setVisibility(0);
    }
}
