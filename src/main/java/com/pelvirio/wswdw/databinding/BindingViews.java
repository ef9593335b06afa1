/*
 * The view lookup the hand-written bindings share: find(root, id) returns the view with that id
 * under root, or throws naming the missing id, so a layout that lacks a bound view fails at once.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;

final class BindingViews {
  private BindingViews() {
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }
}
