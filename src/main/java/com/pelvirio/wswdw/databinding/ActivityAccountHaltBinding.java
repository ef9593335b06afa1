/*
 * View binding of activity_account_halt: the close button and the cancel and confirm buttons.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the halt screen's close, cancel and confirm controls. The constructor looks each one up
 * once, so a built binding always holds all three views.
 */
public final class ActivityAccountHaltBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView ivBack;
  @NonNull public final TextView accountHaltCancel;
  @NonNull public final TextView accountHaltConfirm;

  private ActivityAccountHaltBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // FragmentCashBinding.find throws a NullPointerException naming the id when the layout lacks
    // that view, so the first missing id in this order stops construction.
    ivBack = FragmentCashBinding.find(rootView, R.id.iv_back);
    accountHaltCancel = FragmentCashBinding.find(rootView, R.id.account_halt_cancel);
    accountHaltConfirm = FragmentCashBinding.find(rootView, R.id.account_halt_confirm);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountHaltBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent params. The cast
    // needs the layout's root to be a LinearLayout, or it throws ClassCastException.
    return new ActivityAccountHaltBinding((LinearLayout) inflater.inflate(R.layout.activity_account_halt, null, false));
  }
}
