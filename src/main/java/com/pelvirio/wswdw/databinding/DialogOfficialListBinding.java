/*
 * Implements ViewBinding through a single getRoot override, declaring no view fields or
 * constructor.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogOfficialListBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
