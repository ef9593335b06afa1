/*
 * Wraps the ingot reward snack-bar layout, rooted at a ConstraintLayout. bind checks for three
 * children by id and, only if all are present, builds a binding whose rootView and contentLayout
 * are both that root.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

public final class LayoutCustomIngotRewardSnackBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /** The same view as contentLayout, under the name the task and home screens use. */
  @NonNull
  public final ConstraintLayout snackLayout;

  public LayoutCustomIngotRewardSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView snackIngotRewardIngotIv,
      @NonNull AppCompatTextView snackIngotRewardIngotTv,
      @NonNull AppCompatTextView snackIngotRewardTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.snackLayout = contentLayout;
  }

  /**
   * Casts the root to ConstraintLayout first, so a root of another type fails with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static LayoutCustomIngotRewardSnackBarBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required child was not found; id names it.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Checked in the order snack_ingot_reward_ingot_iv, snack_ingot_reward_ingot_tv,
      // snack_ingot_reward_tv. If the ingot text is absent, id is R.id.snack_ingot_reward_ingot_tv
      // when the block exits, that name is reported, and the third lookup never runs.
      id = R.id.snack_ingot_reward_ingot_iv;
      AppCompatImageView snackIngotRewardIngotIv = rootView.findViewById(id);
      if (snackIngotRewardIngotIv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_reward_ingot_tv;
      AppCompatTextView snackIngotRewardIngotTv = rootView.findViewById(id);
      if (snackIngotRewardIngotTv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_reward_tv;
      AppCompatTextView snackIngotRewardTv = rootView.findViewById(id);
      if (snackIngotRewardTv == null) {
        break missingId;
      }

      return new LayoutCustomIngotRewardSnackBarBinding(contentLayout, contentLayout,
          snackIngotRewardIngotIv, snackIngotRewardIngotTv, snackIngotRewardTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
