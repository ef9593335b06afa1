/*
 * Wraps a snack-bar layout rooted at a RelativeLayout and exposes only rootView and contentLayout
 * as fields; getRoot returns rootView.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LayoutCustomDoubleAwardSnackBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * This class has no bind method, so callers build it directly; the sibling bind methods pass one
   * root view as both rootView and contentLayout.
   */
  public LayoutCustomDoubleAwardSnackBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout,
      @NonNull AppCompatTextView snackDoubleAwardHint2Tv,
      @NonNull AppCompatTextView snackDoubleAwardHintTv,
      @NonNull AppCompatTextView snackIngotDoubleAwardMoneyTv,
      @NonNull AppCompatImageView snackIngotDoubleAwardRedPackageIv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
