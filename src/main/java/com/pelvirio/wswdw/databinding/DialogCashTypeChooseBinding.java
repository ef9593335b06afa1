/*
 * Holds final references to a dialog's views, set once by the constructor, and implements
 * ViewBinding by returning the root ConstraintLayout from getRoot.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogCashTypeChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are stored by position, and titleText and spareText are both TextView, so swapping
   * them compiles but binds the wrong view.
   */
  public DialogCashTypeChooseBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull RecyclerView typeList, @NonNull TextView titleText,
      @NonNull TextView spareText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.typeList = typeList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
