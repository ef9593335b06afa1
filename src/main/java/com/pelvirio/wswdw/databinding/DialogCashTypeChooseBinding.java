/*
 * Holds final references to a dialog's views, set once by the constructor, and implements
 * ViewBinding by returning the root ConstraintLayout from getRoot. inflate builds dialog_cash_type_choose and looks
 * its views up by id.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

public final class DialogCashTypeChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgCloseBtn;

  @NonNull
  public final RecyclerView rvChoosePay;

  @NonNull
  public final TextView tvCashMoney;

  /**
   * Arguments are stored by position.
   */
  public DialogCashTypeChooseBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imgCloseBtn, @NonNull RecyclerView rvChoosePay, @NonNull TextView tvCashMoney) {
    this.rootLayout = rootLayout;
    this.imgCloseBtn = imgCloseBtn;
    this.rvChoosePay = rvChoosePay;
    this.tvCashMoney = tvCashMoney;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogCashTypeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_cash_type_choose, null, false);
    return new DialogCashTypeChooseBinding((ConstraintLayout) root,
        FragmentCashBinding.<ImageView>find(root, R.id.imgCloseBtn),
        FragmentCashBinding.<RecyclerView>find(root, R.id.rvChoosePay),
        FragmentCashBinding.<TextView>find(root, R.id.tvCashMoney));
  }
}
