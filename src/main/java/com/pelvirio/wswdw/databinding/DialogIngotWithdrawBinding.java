/*
 * Holds the views of dialog_ingot_withdraw (IngotWithdrawDialog): close, exchange history, the
 * ingot count and its cash value, subtitle, rate table, tip and the exchange button. inflate()
 * builds the layout and looks every view up by id (FragmentTaskBinding.find).
 */
package com.pelvirio.wswdw.databinding;

import static com.pelvirio.wswdw.databinding.FragmentTaskBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the ingot withdraw dialog. Each field is assigned from the statically imported find with
 * its id, in declaration order.
 */
public final class DialogIngotWithdrawBinding implements ViewBinding {
  @NonNull public final View rootView;
  /**
   * imgCloseBtn, tvIngotWithdrawRecord and tvAgree are plain View fields, so only View methods
   * such as click listeners are used through them, and any widget type with these ids fits.
   */
  @NonNull public final View imgCloseBtn;
  @NonNull public final View tvIngotWithdrawRecord;
  @NonNull public final RecyclerView recycleView;
  @NonNull public final View tvAgree;
  @NonNull public final TextView tvIngotWithdrawValue;
  @NonNull public final TextView tvIngotWithdrawMoney;
  @NonNull public final TextView tvIngotWithdrawSubTitle;
  @NonNull public final TextView tvIngotWithdrawTips;

  private DialogIngotWithdrawBinding(@NonNull View root) {
    this.rootView = root;
    // These ids are referenced by their camelCase names, exactly as written.
    imgCloseBtn = find(root, R.id.imgCloseBtn);
    tvIngotWithdrawRecord = find(root, R.id.tvIngotWithdrawRecord);
    recycleView = find(root, R.id.recycleView);
    tvAgree = find(root, R.id.tvAgree);
    tvIngotWithdrawValue = find(root, R.id.tvIngotWithdrawValue);
    tvIngotWithdrawMoney = find(root, R.id.tvIngotWithdrawMoney);
    tvIngotWithdrawSubTitle = find(root, R.id.tvIngotWithdrawSubTitle);
    tvIngotWithdrawTips = find(root, R.id.tvIngotWithdrawTips);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIngotWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent. The root is kept as a plain View, so the layout's root may be any
    // view type.
    return new DialogIngotWithdrawBinding(inflater.inflate(R.layout.dialog_ingot_withdraw, null, false));
  }
}
