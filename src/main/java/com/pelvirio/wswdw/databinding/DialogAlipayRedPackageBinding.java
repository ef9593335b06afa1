/*
 * Holds the views of the Alipay red package dialog (layout dialog_alipay_red_package): close
 * button, closed envelope with its receive animation, opened envelope with the amount and the
 * withdraw button, the rotating glow, the enter animation and the guide hand. bind looks each view
 * up by id under the given root.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.shuke.cyyhja.R;

public final class DialogAlipayRedPackageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final ImageView closeIv;
  @NonNull
  public final LinearLayout alipayRedPackageWithdrawLl;
  @NonNull
  public final LottieAnimationView alipayRedPackageReceiveLottie;
  @NonNull
  public final LottieAnimationView alipayRedPackageEnterLottie;
  @NonNull
  public final ImageView alipayRedPackageBgIv;
  @NonNull
  public final AppCompatImageView handIv;
  @NonNull
  public final LinearLayout closedLayout;
  @NonNull
  public final LinearLayout openedLayout;
  @NonNull
  public final TextView amountText;
  @NonNull
  public final ImageView glowImage;

  private DialogAlipayRedPackageBinding(@NonNull View root) {
    rootView = (FrameLayout) root;
    closeIv = BindingViews.find(root, R.id.close_iv);
    alipayRedPackageWithdrawLl = BindingViews.find(root, R.id.alipay_red_package_withdraw_ll);
    alipayRedPackageReceiveLottie = BindingViews.find(root, R.id.alipay_red_package_receive_lottie);
    alipayRedPackageEnterLottie = BindingViews.find(root, R.id.alipay_red_package_enter_lottie);
    alipayRedPackageBgIv = BindingViews.find(root, R.id.alipay_red_package_bg_iv);
    handIv = BindingViews.find(root, R.id.hand_iv);
    closedLayout = BindingViews.find(root, R.id.closed_layout);
    openedLayout = BindingViews.find(root, R.id.opened_layout);
    amountText = BindingViews.find(root, R.id.amount_text);
    glowImage = BindingViews.find(root, R.id.glow_image);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlipayRedPackageBinding bind(@NonNull View rootView) {
    return new DialogAlipayRedPackageBinding(rootView);
  }
}
