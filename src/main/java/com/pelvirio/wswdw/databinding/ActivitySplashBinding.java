/*
 * Binding of the splash screen (layout activity_splash): the background, the host of the splash ad, and the bottom
 * block with the progress text, the login button and the protocol checkbox with its links. inflate looks each view
 * up by id and fails with the missing id's name, as the other bindings do.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the splash screen. Unlike the find-based bindings, bind does its lookups in a labeled
 * block and hands the found views to the constructor.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final View splashBackground;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final TextView progressText;
  @NonNull
  public final TextView loginBtn;
  @NonNull
  public final CheckBox protocolCheck;
  @NonNull
  public final TextView protocolText;

  /**
   * Takes views already looked up by bind; it only stores them and does no checking of its own.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull View splashBackground,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout bottomLayout,
      @NonNull TextView progressText, @NonNull TextView loginBtn, @NonNull CheckBox protocolCheck,
      @NonNull TextView protocolText) {
    this.rootView = rootView;
    this.splashBackground = splashBackground;
    this.adContainer = adContainer;
    this.bottomLayout = bottomLayout;
    this.progressText = progressText;
    this.loginBtn = loginBtn;
    this.protocolCheck = protocolCheck;
    this.protocolText = protocolText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_splash, null, false));
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so when a lookup fails it still names that view for
    // the error message.
    int id;
    // Any null lookup breaks out of this block and skips the remaining lookups. For example, if
    // protocol_check is missing, id is R.id.protocol_check at the break and protocol_text is never
    // searched.
    missingId: {
      id = R.id.splash_background;
      View splashBackground = rootView.findViewById(id);
      if (splashBackground == null) break missingId;
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) break missingId;
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) break missingId;
      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) break missingId;
      id = R.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) break missingId;
      id = R.id.protocol_check;
      CheckBox protocolCheck = rootView.findViewById(id);
      if (protocolCheck == null) break missingId;
      id = R.id.protocol_text;
      TextView protocolText = rootView.findViewById(id);
      if (protocolText == null) break missingId;
      // Reached only when all seven views were found. The root cast needs a FrameLayout, or it
      // throws ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, splashBackground, adContainer,
          bottomLayout, progressText, loginBtn, protocolCheck, protocolText);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
