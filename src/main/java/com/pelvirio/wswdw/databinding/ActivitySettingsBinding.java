/*
 * View binding of activity_settings: back button, music and sound switches, agreement, customer service and logout
 * rows.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the settings screen: back button, two switches and four text rows. The constructor finds
 * all seven views, so a missing id fails at construction rather than on first click.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView ivBack;
  /**
   * Typed as CompoundButton, so any checkable widget with this id passes the cast, and callers get
   * setChecked, isChecked and check-change listeners.
   */
  @NonNull public final CompoundButton settingsMusicSwitch;
  @NonNull public final CompoundButton settingsSoundSwitch;
  @NonNull public final TextView settingsUserAgreement;
  @NonNull public final TextView settingsPrivacyPolicy;
  @NonNull public final TextView settingsCustomerService;
  @NonNull public final TextView settingsLogout;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup throws a NullPointerException naming the first absent id, following the order of
    // these assignments.
    ivBack = FragmentCashBinding.find(rootView, R.id.iv_back);
    settingsMusicSwitch = FragmentCashBinding.find(rootView, R.id.settings_music_switch);
    settingsSoundSwitch = FragmentCashBinding.find(rootView, R.id.settings_sound_switch);
    settingsUserAgreement = FragmentCashBinding.find(rootView, R.id.settings_user_agreement);
    settingsPrivacyPolicy = FragmentCashBinding.find(rootView, R.id.settings_privacy_policy);
    settingsCustomerService = FragmentCashBinding.find(rootView, R.id.settings_customer_service);
    settingsLogout = FragmentCashBinding.find(rootView, R.id.settings_logout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and cast to LinearLayout. There is no separate bind,
    // so this binding only comes from inflate.
    return new ActivitySettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
  }
}
