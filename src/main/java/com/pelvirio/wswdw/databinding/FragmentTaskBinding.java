/*
 * Holds final references to the widgets of a task fragment layout, so callers use fields instead
 * of id lookups. getRoot returns the root ConstraintLayout that the fragment attaches, and the
 * remaining fields are views inside it. snackDoubleIngot and snackAnswerRight are nested bindings,
 * each wrapping its own snack-bar layout with its own getRoot. Everything is assigned once, in the
 * constructor.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * There are two FrameLayout fields, frameLayout and frameContainer; they come from separate
   * constructor parameters of the same type, so their order must not be swapped.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView textPrimary;

  /**
   * A binding rather than a View; its getRoot returns the RelativeLayout of the double-award snack
   * bar, and its contentLayout field is a RelativeLayout too.
   */
  @NonNull
  public final LayoutCustomIngotDoubleAwardSnackBarBinding snackDoubleIngot;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView textSecondary;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout taskLayout;

  /**
   * Another nested binding, this one rooted at a ConstraintLayout; show or hide the whole
   * answer-right snack bar through snackAnswerRight.getRoot().
   */
  @NonNull
  public final LayoutCustomAnswerRightSnackBarBinding snackAnswerRight;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Typed as plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View viewTaskLoading;

  @NonNull
  public final AppCompatImageView imagePrimary;

  @NonNull
  public final AppCompatImageView imageSecondary;

  @NonNull
  public final ConstraintLayout viewStartTask;

  @NonNull
  public final AppCompatTextView textTertiary;

  /**
   * Arguments are matched by position; eight are AppCompatTextView and several are
   * ConstraintLayout or FrameLayout, so a swapped pair compiles yet binds the wrong view.
   */
  public FragmentTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView answerRightWaterMoney,
      @NonNull AppCompatTextView answerWrongWaterIngot, @NonNull ConstraintLayout bottomLayout,
      @NonNull AppCompatTextView textHeader, @NonNull FrameLayout frameLayout,
      @NonNull View viewGuideS04, @NonNull AppCompatTextView textPrimary,
      @NonNull LayoutCustomIngotDoubleAwardSnackBarBinding snackDoubleIngot,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView textLabel,
      @NonNull AppCompatTextView textSecondary, @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearSecond, @NonNull LottieAnimationView animationView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout taskLayout,
      @NonNull LayoutCustomAnswerRightSnackBarBinding snackAnswerRight,
      @NonNull RecyclerView recyclerList, @NonNull View viewTaskLoading,
      @NonNull AppCompatImageView imagePrimary, @NonNull AppCompatImageView imageSecondary,
      @NonNull ConstraintLayout viewStartTask, @NonNull AppCompatTextView textHint,
      @NonNull AppCompatTextView textTertiary) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.frameLayout = frameLayout;
    this.textPrimary = textPrimary;
    this.snackDoubleIngot = snackDoubleIngot;
    this.contentLayout = contentLayout;
    this.textSecondary = textSecondary;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.animationView = animationView;
    this.frameContainer = frameContainer;
    this.taskLayout = taskLayout;
    this.snackAnswerRight = snackAnswerRight;
    this.recyclerList = recyclerList;
    this.viewTaskLoading = viewTaskLoading;
    this.imagePrimary = imagePrimary;
    this.imageSecondary = imageSecondary;
    this.viewStartTask = viewStartTask;
    this.textTertiary = textTertiary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
