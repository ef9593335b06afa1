/*
 * Keeps final references to a dialog's root RelativeLayout, an icon and a RecyclerView, and
 * reports the RelativeLayout as the ViewBinding root.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogLargeLotteryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView prizeList;

  /**
   * iconImage and spareImage are both ImageView, so their argument order matters, and only the
   * views assigned below can be reached afterwards.
   */
  public DialogLargeLotteryBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull ImageView spareImage,
      @NonNull RecyclerView prizeList) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.prizeList = prizeList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
