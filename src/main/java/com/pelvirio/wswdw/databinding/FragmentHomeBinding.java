/*
 * Holds final references to the home screen's views (layout fragment_home): the balance and ingot
 * bar, the official level banner, the countdown and hint, the question card list, the snack bars
 * and the layers the red packets and ingots fly in. inflate and bind look every view up by id and
 * fail fast, naming the id, when one is absent. Fields are final, so a binding describes one view
 * tree for its whole life.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvirio.wswdw.widget.CountDownTextView;
import com.pelvirio.wswdw.widget.PersonageView;
import com.shuke.cyyhja.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;
  /** Target of the red packet fly animation, next to the cash balance. */
  @NonNull
  public final ImageView homeTopRedPackageIv;
  @NonNull
  public final TextView homeBalanceTv;
  @NonNull
  public final LinearLayout homeCashLl;
  /** Ingot balance area: target of the ingot fly animation; a tap opens the ingot withdraw. */
  @NonNull
  public final LinearLayout homeIngotCl;
  @NonNull
  public final TextView homeIngotTv;
  @NonNull
  public final ImageView homeAnswerRewardIv;
  @NonNull
  public final ImageView homeSignInIv;
  @NonNull
  public final LayoutHomeOfficialBinding officialBanner;
  @NonNull
  public final FrameLayout bannerLayout;
  @NonNull
  public final PersonageView personageView;
  @NonNull
  public final CountDownTextView countdownText;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final RecyclerView homeQuestionRv;
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final LayoutCustomAnswerRightSnackBarBinding answerRightSnackBar;
  @NonNull
  public final LayoutCustomIngotDoubleAwardSnackBarBinding ingotDoubleAwardSnackBar;
  @NonNull
  public final FrameLayout floatLayout;
  /** Layers the fly timers add their ImageViews to and empty when they finish. */
  @NonNull
  public final FrameLayout homeRedPackageFlyLayout;
  @NonNull
  public final FrameLayout homeIngotFlyLayout;

  private FragmentHomeBinding(@NonNull View root) {
    rootLayout = (FrameLayout) root;
    homeTopRedPackageIv = BindingViews.find(root, R.id.home_top_red_package_iv);
    homeBalanceTv = BindingViews.find(root, R.id.home_balance_tv);
    homeCashLl = BindingViews.find(root, R.id.home_cash_ll);
    homeIngotCl = BindingViews.find(root, R.id.home_ingot_cl);
    homeIngotTv = BindingViews.find(root, R.id.home_ingot_tv);
    homeAnswerRewardIv = BindingViews.find(root, R.id.home_answer_reward_iv);
    homeSignInIv = BindingViews.find(root, R.id.home_sign_in_iv);
    officialBanner = LayoutHomeOfficialBinding.bind(BindingViews.find(root, R.id.official_banner));
    bannerLayout = BindingViews.find(root, R.id.banner_layout);
    personageView = BindingViews.find(root, R.id.personage_view);
    countdownText = BindingViews.find(root, R.id.countdown_text);
    hintText = BindingViews.find(root, R.id.hint_text);
    homeQuestionRv = BindingViews.find(root, R.id.home_question_rv);
    bottomLayout = BindingViews.find(root, R.id.bottom_layout);
    answerRightSnackBar = LayoutCustomAnswerRightSnackBarBinding.bind(BindingViews.find(root, R.id.answer_right_snack_bar));
    ingotDoubleAwardSnackBar = LayoutCustomIngotDoubleAwardSnackBarBinding.bind(BindingViews.find(root, R.id.ingot_double_award_snack_bar));
    floatLayout = BindingViews.find(root, R.id.float_layout);
    homeRedPackageFlyLayout = BindingViews.find(root, R.id.home_red_package_fly_layout);
    homeIngotFlyLayout = BindingViews.find(root, R.id.home_ingot_fly_layout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    return new FragmentHomeBinding(rootView);
  }
}
