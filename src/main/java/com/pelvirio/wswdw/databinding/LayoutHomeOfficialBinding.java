/*
 * Holds the views of the official level banner (layout layout_home_official, included in the home
 * screen): the level figure, the desk icon that scales at a level-up, its light animation, the
 * level list icon and its red dot. bind looks each view up by id under the included root.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvirio.wswdw.widget.OfficialPersonageView;
import com.shuke.cyyhja.R;

public final class LayoutHomeOfficialBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as OfficialPersonageView, so its own methods are reachable without a cast.
   */
  @NonNull
  public final OfficialPersonageView statusView;

  @NonNull
  public final ImageView desktopIv;

  @NonNull
  public final LottieAnimationView lightView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View redDot;

  private LayoutHomeOfficialBinding(@NonNull View root) {
    rootView = (RelativeLayout) root;
    statusView = BindingViews.find(root, R.id.status_view);
    desktopIv = BindingViews.find(root, R.id.desktop_iv);
    lightView = BindingViews.find(root, R.id.light_view);
    iconView = BindingViews.find(root, R.id.icon_view);
    redDot = BindingViews.find(root, R.id.red_dot);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeOfficialBinding bind(@NonNull View rootView) {
    return new LayoutHomeOfficialBinding(rootView);
  }
}
