/*
 * Wraps a snack-bar layout whose root is a ConstraintLayout. bind checks that three required
 * children exist before it builds the binding, and the constructor keeps the root as both rootView
 * and contentLayout.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

public final class LayoutCustomAnswerRightSnackBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /** The same view as contentLayout, under the name the task and home screens use. */
  @NonNull
  public final ConstraintLayout snackLayout;

  public LayoutCustomAnswerRightSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView snackAnswerRightMoneyTv,
      @NonNull AppCompatImageView snackAnswerRightRedPackageIv,
      @NonNull AppCompatTextView snackAnswerRightTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.snackLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Casts the given view to ConstraintLayout, which throws ClassCastException for any other root
   * type, then looks up the children by id in a fixed order.
   */
  @NonNull
  public static LayoutCustomAnswerRightSnackBarBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required child was not found; id names it.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.snack_answer_right_money_tv;
      AppCompatTextView snackAnswerRightMoneyTv = rootView.findViewById(id);
      if (snackAnswerRightMoneyTv == null) {
        break missingId;
      }

      id = R.id.snack_answer_right_red_package_iv;
      AppCompatImageView snackAnswerRightRedPackageIv = rootView.findViewById(id);
      if (snackAnswerRightRedPackageIv == null) {
        break missingId;
      }

      id = R.id.snack_answer_right_tv;
      AppCompatTextView snackAnswerRightTv = rootView.findViewById(id);
      if (snackAnswerRightTv == null) {
        break missingId;
      }

      // The same root is passed twice, so rootView and contentLayout always refer to one object
      // when the binding is built here.
      return new LayoutCustomAnswerRightSnackBarBinding(contentLayout, contentLayout,
          snackAnswerRightMoneyTv, snackAnswerRightRedPackageIv, snackAnswerRightTv);
    }
    // id still holds the last id tried. For example, if the money text view is found but the
    // red-package image is not, id is R.id.snack_answer_right_red_package_iv and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
