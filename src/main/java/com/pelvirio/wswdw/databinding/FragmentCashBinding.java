/*
 * View binding of fragment_cash (the cash tab). inflate builds the layout and bind looks up each view CashFragment
 * uses by its id; a missing id fails at once with the id's name.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the cash tab. It also owns find, the lookup that the other screen bindings call, so
 * changing find changes how all of them fail.
 */
public final class FragmentCashBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final View mainLayout;
  @NonNull public final RecyclerView cashMoneyRecycler;
  @NonNull public final TextView cashMoneyDescBtn;
  @NonNull public final TextView cashMoneySettingsBtn;
  @NonNull public final TextView cashMoneyStart;
  @NonNull public final TextView cashMoneyUserNickname;
  @NonNull public final TextView cashMoneyUserLevel;
  @NonNull public final ImageView cashMoneyUserAvatar;
  @NonNull public final TextView mineUserBalance;
  @NonNull public final TextView cashMoneyRules;
  @NonNull public final TextView cashLotteryRules;
  @NonNull public final TextView cashLotteryExtra;
  @NonNull public final ProgressBar cashLotteryPb;
  @NonNull public final TextView cashLotteryStart;
  @NonNull public final ImageView guideHandIv;
  @NonNull public final FrameLayout adContainer;

  private FragmentCashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Lookups run in assignment order, and the first missing id throws before later fields are
    // set.
    mainLayout = find(rootView, R.id.main_layout);
    cashMoneyRecycler = find(rootView, R.id.cash_money_recycler);
    cashMoneyDescBtn = find(rootView, R.id.cash_money_desc_btn);
    cashMoneySettingsBtn = find(rootView, R.id.cash_money_settings_btn);
    cashMoneyStart = find(rootView, R.id.cash_money_start);
    cashMoneyUserNickname = find(rootView, R.id.cash_money_user_nickname);
    cashMoneyUserLevel = find(rootView, R.id.cash_money_user_level);
    cashMoneyUserAvatar = find(rootView, R.id.cash_money_user_avatar);
    mineUserBalance = find(rootView, R.id.mine_user_balance);
    cashMoneyRules = find(rootView, R.id.cash_money_rules);
    cashLotteryRules = find(rootView, R.id.cash_lottery_rules);
    cashLotteryExtra = find(rootView, R.id.cash_lottery_extra);
    cashLotteryPb = find(rootView, R.id.cash_lottery_pb);
    cashLotteryStart = find(rootView, R.id.cash_lottery_start);
    guideHandIv = find(rootView, R.id.guide_hand_iv);
    adContainer = find(rootView, R.id.ad_container);
  }

  /** Looks a view up by id and fails with the id's name when the layout lacks it. */
  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    // findViewById searches the whole subtree under root, not only its direct children.
    View view = root.findViewById(id);
    if (view == null) {
      // getResourceName gives the full resource name of the missing id, so the crash message says
      // which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    // The cast is unchecked here. Its real check happens at the caller's assignment, which throws
    // ClassCastException if the view has the wrong type.
    return (T) view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent, when given, only supplies layout
    // params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_cash, parent, false);
    if (attachToParent) {
      // attachToParent needs a non-null parent, since the root is added to it here before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout. The constructor then performs every lookup.
    return new FragmentCashBinding((FrameLayout) rootView);
  }
}
