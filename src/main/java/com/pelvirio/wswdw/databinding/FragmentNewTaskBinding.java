/*
 * Holds direct references to the widgets of one fragment layout, so callers reach each view
 * through a final field instead of searching the tree by id. The root ConstraintLayout is stored
 * in rootView and returned by getRoot, and that is the view a fragment attaches. Every other field
 * points at a view inside that tree, and snackIngotReward is itself a binding that wraps a nested
 * snack-bar layout. All references are fixed once, in the constructor.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentNewTaskBinding implements ViewBinding {
  /**
   * The top-level view of the layout; getRoot hands back this exact object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView textPrimary;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * A binding, not a View: use snackIngotReward.getRoot() to show or hide the nested snack bar as
   * a whole, or its contentLayout field to reach the inner container.
   */
  @NonNull
  public final LayoutCustomIngotRewardSnackBarBinding snackIngotReward;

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
  public final ConstraintLayout taskLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView imagePrimary;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final AppCompatTextView textTertiary;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewGuide01;

  @NonNull
  public final AppCompatImageView imageSecondary;

  @NonNull
  public final ConstraintLayout viewStartTask;

  @NonNull
  public final AppCompatTextView textQuaternary;

  @NonNull
  public final RecyclerView recyclerThird;

  /**
   * Arguments are matched by position and nine of them are AppCompatTextView, so swapping two text
   * views still compiles but wires a field to the wrong widget; keep the order matching the
   * parameter names.
   */
  public FragmentNewTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView answerRightWaterMoney,
      @NonNull AppCompatTextView answerWrongWaterIngot, @NonNull ConstraintLayout bottomLayout,
      @NonNull AppCompatTextView textHeader, @NonNull FrameLayout frameLayout,
      @NonNull View dividerView, @NonNull AppCompatTextView textPrimary,
      @NonNull RecyclerView recyclerList,
      @NonNull LayoutCustomIngotRewardSnackBarBinding snackIngotReward,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView textLabel,
      @NonNull AppCompatTextView textSecondary, @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearSecond, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout taskLayout, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatImageView imagePrimary, @NonNull LinearLayout linearThird,
      @NonNull RecyclerView recyclerSecond, @NonNull AppCompatImageView imageIcon,
      @NonNull AppCompatTextView textTertiary, @NonNull View viewGuide01,
      @NonNull AppCompatImageView imageSecondary, @NonNull AppCompatImageView imageBackground,
      @NonNull ConstraintLayout viewStartTask, @NonNull AppCompatTextView textHint,
      @NonNull AppCompatTextView textQuaternary, @NonNull RecyclerView recyclerThird) {
    // @NonNull is only an annotation and nothing here checks it, so a null argument is stored as
    // given and fails with an exception when the field is first used.
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.textPrimary = textPrimary;
    this.recyclerList = recyclerList;
    this.snackIngotReward = snackIngotReward;
    this.contentLayout = contentLayout;
    this.textSecondary = textSecondary;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.animationView = animationView;
    this.taskLayout = taskLayout;
    this.scrollView = scrollView;
    this.imagePrimary = imagePrimary;
    this.linearThird = linearThird;
    this.recyclerSecond = recyclerSecond;
    this.textTertiary = textTertiary;
    this.viewGuide01 = viewGuide01;
    this.imageSecondary = imageSecondary;
    this.viewStartTask = viewStartTask;
    this.textQuaternary = textQuaternary;
    this.recyclerThird = recyclerThird;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
