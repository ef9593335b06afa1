/*
 * Holds final references to the home layout's views, rooted at a ConstraintLayout that getRoot
 * returns; the constructor sets each field once from the argument of the same name.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvirio.wswdw.widget.OfficialPersonageView;

public final class LayoutHomeOfficialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView imagePrimary;

  @NonNull
  public final ConstraintLayout personageLayout;

  @NonNull
  public final AppCompatImageView personageTabLeft;

  @NonNull
  public final AppCompatTextView personageText;

  /**
   * Typed as OfficialPersonageView, so its own methods are reachable without a cast.
   */
  @NonNull
  public final OfficialPersonageView personageView;

  /**
   * Arguments are positional: imagePrimary and personageTabLeft are both AppCompatImageView, and
   * rootView and personageLayout are both ConstraintLayout, so swapping either pair compiles but
   * binds the wrong view.
   */
  public LayoutHomeOfficialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatImageView imagePrimary,
      @NonNull ConstraintLayout personageLayout, @NonNull AppCompatImageView personageTabLeft,
      @NonNull AppCompatTextView personageText, @NonNull OfficialPersonageView personageView,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.imagePrimary = imagePrimary;
    this.personageLayout = personageLayout;
    this.personageTabLeft = personageTabLeft;
    this.personageText = personageText;
    this.personageView = personageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
