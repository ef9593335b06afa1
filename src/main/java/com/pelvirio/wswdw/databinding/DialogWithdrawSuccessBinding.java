/*
 * Implements ViewBinding through a getRoot override alone, without view fields or a declared
 * constructor.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWithdrawSuccessBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
