/*
 * Holds the views of the Alipay daily sign-in dialog (layout dialog_alipay_sign_in): the close
 * button, the enter / ad / no-ad Lottie animations, the content panel, the day grid, the claim
 * button with its icon and text, and the guide hand. inflate looks each view up by id.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.shuke.cyyhja.R;

/**
 * Binds the sign-in dialog. Every view is looked up in the constructor through BindingViews.find,
 * which throws a NullPointerException naming any absent id.
 */
public final class DialogAlipaySignInBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final ImageView imgCloseBtn;
  @NonNull
  public final LottieAnimationView alipaySignInAdLottie;
  @NonNull
  public final LottieAnimationView alipaySignInNoAdLottie;
  @NonNull
  public final LottieAnimationView alipaySignInEnterLottie;
  @NonNull
  public final RelativeLayout alipaySignInContentRl;
  @NonNull
  public final LinearLayout signInLl;
  @NonNull
  public final ConstraintLayout signInCl;
  @NonNull
  public final RecyclerView signInRv;
  @NonNull
  public final TextView signInHintTv1;
  @NonNull
  public final TextView signInTv;
  @NonNull
  public final ImageView signInIv;
  @NonNull
  public final ImageView handIv;

  private DialogAlipaySignInBinding(@NonNull View root) {
    // The root is cast before any lookup, so a layout whose root is not a FrameLayout fails with
    // ClassCastException before any id is searched.
    rootView = (FrameLayout) root;
    // find's unchecked cast takes its type from each field, so a view of another type fails here
    // with ClassCastException.
    imgCloseBtn = BindingViews.find(root, R.id.img_close_btn);
    alipaySignInAdLottie = BindingViews.find(root, R.id.alipay_sign_in_ad_lottie);
    alipaySignInNoAdLottie = BindingViews.find(root, R.id.alipay_sign_in_no_ad_lottie);
    alipaySignInEnterLottie = BindingViews.find(root, R.id.alipay_sign_in_enter_lottie);
    alipaySignInContentRl = BindingViews.find(root, R.id.alipay_sign_in_content_rl);
    signInLl = BindingViews.find(root, R.id.sign_in_ll);
    signInCl = BindingViews.find(root, R.id.sign_in_cl);
    signInRv = BindingViews.find(root, R.id.sign_in_rv);
    signInHintTv1 = BindingViews.find(root, R.id.sign_in_hint_tv1);
    signInTv = BindingViews.find(root, R.id.sign_in_tv);
    signInIv = BindingViews.find(root, R.id.sign_in_iv);
    // handIv is declared as ImageView here, so any ImageView subclass with this id passes.
    handIv = BindingViews.find(root, R.id.hand_iv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlipaySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent. This is the only way to build this binding, since there is no bind
    // taking an existing view.
    return new DialogAlipaySignInBinding(inflater.inflate(R.layout.dialog_alipay_sign_in, null, false));
  }
}
