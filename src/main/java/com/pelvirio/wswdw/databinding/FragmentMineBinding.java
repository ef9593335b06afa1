/*
 * View binding of fragment_mine: the login row and the user agreement and privacy policy rows.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the mine tab's login row and its two policy rows. All three are found once in the
 * constructor.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView mineWxLogin;
  @NonNull public final TextView mineUserAgreement;
  @NonNull public final TextView minePrivacyPolicy;

  private FragmentMineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Uses FragmentCashBinding.find, so a missing id throws a NullPointerException with the id's
    // name, checked in this order.
    mineWxLogin = FragmentCashBinding.find(rootView, R.id.mine_wx_login);
    mineUserAgreement = FragmentCashBinding.find(rootView, R.id.mine_user_agreement);
    minePrivacyPolicy = FragmentCashBinding.find(rootView, R.id.mine_privacy_policy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, then hands the root to bind.
    return bind(inflater.inflate(R.layout.fragment_mine, null, false));
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // bind accepts any already inflated view whose root is a LinearLayout, and throws
    // ClassCastException otherwise.
    return new FragmentMineBinding((LinearLayout) rootView);
  }
}
