/*
 * Satisfies the ViewBinding interface with a getRoot override and no fields or explicit
 * constructor.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoginAgainBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
