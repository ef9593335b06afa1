/*
 * Binding of the daily large-withdraw list dialog (layout dialog_large_lottery): the root RelativeLayout, the close
 * button and the list of withdraw rows. inflate looks the views up by id and fails with the missing id's name.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

public final class DialogLargeLotteryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView imgCloseBtn;

  @NonNull
  public final RecyclerView recycleView;

  public DialogLargeLotteryBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView imgCloseBtn, @NonNull RecyclerView recycleView) {
    this.rootLayout = rootLayout;
    this.imgCloseBtn = imgCloseBtn;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogLargeLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_large_lottery, null, false);
    int id;
    missingId: {
      id = R.id.imgCloseBtn;
      ImageView imgCloseBtn = rootView.findViewById(id);
      if (imgCloseBtn == null) break missingId;
      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) break missingId;
      return new DialogLargeLotteryBinding((RelativeLayout) rootView, imgCloseBtn, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
