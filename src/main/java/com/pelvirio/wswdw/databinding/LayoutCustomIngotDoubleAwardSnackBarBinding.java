/*
 * Wraps the ingot double-award snack-bar layout, which is rooted at a RelativeLayout. bind
 * confirms that eight children exist, looking them up by id one after another, and only then calls
 * the constructor. The constructor keeps the root in both rootView and contentLayout, and getRoot
 * returns it. A missing child aborts the whole bind with a NullPointerException that names that
 * child's resource.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

public final class LayoutCustomIngotDoubleAwardSnackBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /** The same view as contentLayout, under the name the task and home screens use. */
  @NonNull
  public final RelativeLayout snackLayout;

  public LayoutCustomIngotDoubleAwardSnackBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull AppCompatTextView snackDoubleAwardHint2Tv,
      @NonNull AppCompatTextView snackDoubleAwardHintTv,
      @NonNull AppCompatImageView snackIngotDoubleAwardIngotIv,
      @NonNull AppCompatTextView snackIngotDoubleAwardIngotTv,
      @NonNull AppCompatTextView snackIngotDoubleAwardMoneyTv,
      @NonNull AppCompatImageView snackIngotDoubleAwardRedPackageIv,
      @NonNull LinearLayout snackIngotLl, @NonNull LinearLayout snackMoneyLl) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.snackLayout = contentLayout;
  }

  /**
   * Expects an already inflated view whose root is a RelativeLayout; otherwise the cast throws
   * ClassCastException before any lookup runs.
   */
  @NonNull
  public static LayoutCustomIngotDoubleAwardSnackBarBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required child was not found; id names it.
    int id;
    missingId: {
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Lookups run in this order and stop at the first null, so only the earliest missing child
      // is reported even when several are absent; for example, if both hint views are missing,
      // only R.id.snack_double_award_hint2_tv is named.
      id = R.id.snack_double_award_hint2_tv;
      AppCompatTextView snackDoubleAwardHint2Tv = rootView.findViewById(id);
      if (snackDoubleAwardHint2Tv == null) {
        break missingId;
      }

      id = R.id.snack_double_award_hint_tv;
      AppCompatTextView snackDoubleAwardHintTv = rootView.findViewById(id);
      if (snackDoubleAwardHintTv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_double_award_ingot_iv;
      AppCompatImageView snackIngotDoubleAwardIngotIv = rootView.findViewById(id);
      if (snackIngotDoubleAwardIngotIv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_double_award_ingot_tv;
      AppCompatTextView snackIngotDoubleAwardIngotTv = rootView.findViewById(id);
      if (snackIngotDoubleAwardIngotTv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_double_award_money_tv;
      AppCompatTextView snackIngotDoubleAwardMoneyTv = rootView.findViewById(id);
      if (snackIngotDoubleAwardMoneyTv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_double_award_red_package_iv;
      AppCompatImageView snackIngotDoubleAwardRedPackageIv = rootView.findViewById(id);
      if (snackIngotDoubleAwardRedPackageIv == null) {
        break missingId;
      }

      id = R.id.snack_ingot_ll;
      LinearLayout snackIngotLl = rootView.findViewById(id);
      if (snackIngotLl == null) {
        break missingId;
      }

      id = R.id.snack_money_ll;
      LinearLayout snackMoneyLl = rootView.findViewById(id);
      if (snackMoneyLl == null) {
        break missingId;
      }

      // Both leading arguments are the same RelativeLayout, so rootView and contentLayout are one
      // object for bindings made here.
      return new LayoutCustomIngotDoubleAwardSnackBarBinding(contentLayout, contentLayout,
          snackDoubleAwardHint2Tv, snackDoubleAwardHintTv, snackIngotDoubleAwardIngotIv,
          snackIngotDoubleAwardIngotTv, snackIngotDoubleAwardMoneyTv,
          snackIngotDoubleAwardRedPackageIv, snackIngotLl, snackMoneyLl);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
