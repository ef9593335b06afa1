/*
 * View binding of activity_cash_list (withdraw records): the back button and the record list.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the withdraw-record screen's back button and list. Both lookups run in the constructor, so
 * either bind or inflate yields a complete binding or throws.
 */
public final class ActivityCashListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView ivBack;
  @NonNull public final RecyclerView recycleView;

  private ActivityCashListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    ivBack = FragmentCashBinding.find(rootView, R.id.iv_back);
    // find's unchecked generic cast takes its type from this field, so a view with this id that is
    // not a RecyclerView fails with ClassCastException right here.
    recycleView = FragmentCashBinding.find(rootView, R.id.recycle_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashListBinding inflate(@NonNull LayoutInflater inflater) {
    // inflate is bind applied to a freshly inflated, parentless layout.
    return bind(inflater.inflate(R.layout.activity_cash_list, null, false));
  }

  @NonNull
  public static ActivityCashListBinding bind(@NonNull View rootView) {
    // bind works on any already inflated view, but the root must be a LinearLayout.
    return new ActivityCashListBinding((LinearLayout) rootView);
  }
}
