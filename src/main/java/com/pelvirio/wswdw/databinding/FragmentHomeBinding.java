/*
 * Holds final references to the home screen's views, custom widgets and nested binding objects,
 * all supplied by one constructor that takes them by position, and returns the root
 * ConstraintLayout from getRoot. No inflate or bind method appears here, so a caller must find
 * every view first and pass it in the exact parameter order. Fields are final and never
 * reassigned, so a binding describes one view tree for its whole life.
 */
package com.pelvirio.wswdw.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvirio.wswdw.widget.CountDownTextView;
import com.pelvirio.wswdw.widget.PersonageView;
import com.pelvirio.wswdw.widget.StrokeTextView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final LinearLayout menuLayout;

  /**
   * Lottie views such as this one let callers start, stop or swap animations directly through the
   * field.
   */
  @NonNull
  public final LottieAnimationView bannerAnimation;

  /**
   * Typed by LayoutCustomAnswerRightSnackBarBinding, another class from this package, and passed
   * in whole rather than as a single view.
   */
  @NonNull
  public final LayoutCustomAnswerRightSnackBarBinding answerRightSnackBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * StrokeTextView comes from the app's own widget package, as do the PersonageView and
   * CountDownTextView types used below.
   */
  @NonNull
  public final StrokeTextView titleText;

  /**
   * Like answerRightSnackBar, this field and ingotDoubleAwardSnackBar hold objects of same-package
   * classes, handed over ready-made by the caller.
   */
  @NonNull
  public final LayoutCustomDoubleAwardSnackBarBinding doubleAwardSnackBar;

  @NonNull
  public final LayoutCustomIngotDoubleAwardSnackBarBinding ingotDoubleAwardSnackBar;

  @NonNull
  public final AppCompatTextView coinLabel;

  @NonNull
  public final AppCompatImageView coinIcon;

  @NonNull
  public final AppCompatTextView coinValue;

  @NonNull
  public final AppCompatTextView cashLabel;

  /**
   * cashLayout is the only ConstraintLayout among the cash fields, and its children are held as
   * separate fields rather than found through it.
   */
  @NonNull
  public final ConstraintLayout cashLayout;

  @NonNull
  public final AppCompatImageView cashIcon;

  @NonNull
  public final AppCompatTextView cashValue;

  /**
   * A RecyclerView shows nothing until the caller gives it an adapter and a layout manager, and
   * this binding sets neither.
   */
  @NonNull
  public final RecyclerView gridList;

  @NonNull
  public final StrokeTextView bonusTitleText;

  @NonNull
  public final AppCompatImageView bonusIcon;

  @NonNull
  public final LottieAnimationView bonusAnimation;

  @NonNull
  public final ConstraintLayout bonusLayout;

  /**
   * giftAnimation and luckyAnimation are neighbouring Lottie fields of the same type, so their
   * constructor order must not be swapped.
   */
  @NonNull
  public final LottieAnimationView giftAnimation;

  @NonNull
  public final LottieAnimationView luckyAnimation;

  @NonNull
  public final AppCompatTextView progressLabel;

  /**
   * ProgressBar clamps progress to its min and max, so values outside that range show as empty or
   * full.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView avatarIcon;

  /**
   * personageView and personageView2 share the PersonageView type. They are separate instances
   * passed at different constructor positions, so their order must match the caller's.
   */
  @NonNull
  public final PersonageView personageView;

  /**
   * signInLayout and taskLayout are the two LinearLayout rows, and each has its own icon, image
   * and label fields.
   */
  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final AppCompatImageView signInIcon;

  @NonNull
  public final AppCompatImageView signInImage;

  @NonNull
  public final AppCompatTextView signInLabel;

  @NonNull
  public final AppCompatImageView signInBadge;

  @NonNull
  public final PersonageView personageView2;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final AppCompatImageView taskIcon;

  @NonNull
  public final AppCompatImageView taskImage;

  @NonNull
  public final AppCompatTextView taskLabel;

  /**
   * rewardLayout, withdrawLayout, countdownLayout, energyLayout and levelLayout are all
   * ConstraintLayout parameters spread through one long list, another place where a reorder would
   * compile silently.
   */
  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final AppCompatImageView rewardIcon;

  @NonNull
  public final AppCompatTextView rewardLabel;

  @NonNull
  public final AppCompatImageView rewardImage;

  @NonNull
  public final AppCompatTextView rewardValue;

  @NonNull
  public final ConstraintLayout withdrawLayout;

  @NonNull
  public final AppCompatTextView withdrawLabel;

  @NonNull
  public final LottieAnimationView withdrawAnimation;

  /**
   * Receives the constructor's signInDividerView argument, so the field name does not match the
   * parameter name.
   */
  @NonNull
  public final View dividerView;

  /**
   * Receives taskDividerView, so keep this mapping in mind when renaming either side.
   */
  @NonNull
  public final View dividerView2;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final ConstraintLayout countdownLayout;

  /**
   * CountDownTextView is a widget-package class, and no countdown is started here.
   */
  @NonNull
  public final CountDownTextView countdownText;

  @NonNull
  public final AppCompatTextView countdownLabel;

  /**
   * energyProgress and levelProgress are further ProgressBar fields, with the same clamping
   * behaviour as progressBar.
   */
  @NonNull
  public final ProgressBar energyProgress;

  @NonNull
  public final AppCompatImageView energyIcon;

  @NonNull
  public final AppCompatImageView energyImage;

  @NonNull
  public final ConstraintLayout energyLayout;

  @NonNull
  public final AppCompatTextView energyLabel;

  @NonNull
  public final ConstraintLayout levelLayout;

  @NonNull
  public final AppCompatTextView levelLabel;

  @NonNull
  public final AppCompatTextView levelValue;

  @NonNull
  public final ProgressBar levelProgress;

  /**
   * overlayLayout and popupLayout are FrameLayouts, which stack their children in insertion order
   * with later ones drawn on top.
   */
  @NonNull
  public final FrameLayout overlayLayout;

  /**
   * Another same-package binding object, stored as given without any checks.
   */
  @NonNull
  public final LayoutCustomIngotRewardSnackBarBinding ingotRewardSnackBar;

  @NonNull
  public final LottieAnimationView sparkAnimation;

  @NonNull
  public final LottieAnimationView glowAnimation;

  /**
   * officialBanner is typed by LayoutHomeOfficialBinding from this package and, like the snack-bar
   * fields, is kept whole.
   */
  @NonNull
  public final LayoutHomeOfficialBinding officialBanner;

  @NonNull
  public final FrameLayout popupLayout;

  /**
   * footerLayout is a LinearLayout and footerLabel an AppCompatTextView, and bottomLayout is the
   * last field assigned.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView footerLabel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Parameters are matched by position only, and many share a type. For example, headerImage and
   * circleImage are both AppCompatImageView, so swapping them compiles but wires the wrong image.
   * The androidx NonNull annotations are lint hints only, and no runtime null check runs, so a
   * null argument would be stored as is. A view passed here can be reached later only if it is
   * assigned to a field below.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView headerImage, @NonNull LinearLayout menuLayout,
      @NonNull LottieAnimationView bannerAnimation,
      @NonNull LayoutCustomAnswerRightSnackBarBinding answerRightSnackBar,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView circleImage,
      @NonNull StrokeTextView titleText,
      @NonNull LayoutCustomDoubleAwardSnackBarBinding doubleAwardSnackBar,
      @NonNull LayoutCustomIngotDoubleAwardSnackBarBinding ingotDoubleAwardSnackBar,
      @NonNull AppCompatTextView coinLabel, @NonNull AppCompatImageView coinIcon,
      @NonNull AppCompatTextView coinValue, @NonNull AppCompatTextView cashLabel,
      @NonNull ConstraintLayout cashLayout, @NonNull AppCompatImageView cashIcon,
      @NonNull AppCompatTextView cashValue, @NonNull AppCompatImageView cornerImage,
      @NonNull RecyclerView gridList, @NonNull StrokeTextView bonusTitleText,
      @NonNull AppCompatImageView bonusIcon, @NonNull LottieAnimationView bonusAnimation,
      @NonNull ConstraintLayout bonusLayout, @NonNull LottieAnimationView giftAnimation,
      @NonNull LottieAnimationView luckyAnimation, @NonNull AppCompatTextView progressLabel,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout personageLayout,
      @NonNull AppCompatImageView avatarIcon, @NonNull PersonageView personageView,
      @NonNull LinearLayout signInLayout, @NonNull AppCompatImageView signInIcon,
      @NonNull AppCompatImageView signInImage, @NonNull AppCompatTextView signInLabel,
      @NonNull ConstraintLayout signInRewardLayout, @NonNull AppCompatImageView signInBadge,
      @NonNull PersonageView personageView2, @NonNull LinearLayout taskLayout,
      @NonNull AppCompatImageView taskIcon, @NonNull AppCompatImageView taskImage,
      @NonNull AppCompatTextView taskLabel, @NonNull ConstraintLayout taskRewardLayout,
      @NonNull ConstraintLayout rewardLayout, @NonNull AppCompatImageView rewardIcon,
      @NonNull View spareView, @NonNull AppCompatTextView rewardLabel,
      @NonNull AppCompatImageView rewardImage, @NonNull View spareView2,
      @NonNull AppCompatTextView rewardValue, @NonNull ConstraintLayout withdrawLayout,
      @NonNull AppCompatImageView withdrawIcon, @NonNull ConstraintLayout spareLayout,
      @NonNull AppCompatTextView withdrawLabel, @NonNull LottieAnimationView withdrawAnimation,
      @NonNull ConstraintLayout withdrawCashLayout, @NonNull View signInDividerView,
      @NonNull View taskDividerView, @NonNull ConstraintLayout spareLayout2,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatImageView withdrawImage,
      @NonNull ConstraintLayout countdownLayout, @NonNull CountDownTextView countdownText,
      @NonNull AppCompatImageView finishImage, @NonNull AppCompatTextView countdownLabel,
      @NonNull ProgressBar energyProgress, @NonNull AppCompatImageView energyIcon,
      @NonNull ConstraintLayout energyReward, @NonNull AppCompatImageView energyImage,
      @NonNull ConstraintLayout energyLayout, @NonNull ConstraintLayout spareLayout3,
      @NonNull AppCompatTextView energyLabel, @NonNull ConstraintLayout levelLayout,
      @NonNull AppCompatTextView levelLabel, @NonNull AppCompatTextView spareText,
      @NonNull AppCompatTextView levelValue, @NonNull ProgressBar levelProgress,
      @NonNull FrameLayout overlayLayout,
      @NonNull LayoutCustomIngotRewardSnackBarBinding ingotRewardSnackBar,
      @NonNull LottieAnimationView sparkAnimation, @NonNull LottieAnimationView glowAnimation,
      @NonNull View spareView3, @NonNull View spareView4,
      @NonNull LayoutHomeOfficialBinding officialBanner, @NonNull View bannerImage,
      @NonNull View spareView5, @NonNull View spareView6, @NonNull View spareView7,
      @NonNull View officialImage, @NonNull View taskBannerImage,
      @NonNull FrameLayout popupLayout, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatTextView footerLabel, @NonNull ConstraintLayout bottomLayout,
      @NonNull View spareView9) {
    // Assignments follow the order in which the fields are declared, which makes a missing or
    // duplicated line easy to spot when a view is added.
    this.rootLayout = rootLayout;
    this.headerImage = headerImage;
    this.menuLayout = menuLayout;
    this.bannerAnimation = bannerAnimation;
    // The nested binding object is stored by reference, so the caller and this binding share the
    // same instance.
    this.answerRightSnackBar = answerRightSnackBar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.doubleAwardSnackBar = doubleAwardSnackBar;
    this.ingotDoubleAwardSnackBar = ingotDoubleAwardSnackBar;
    this.coinLabel = coinLabel;
    this.coinIcon = coinIcon;
    this.coinValue = coinValue;
    this.cashLabel = cashLabel;
    this.cashLayout = cashLayout;
    this.cashIcon = cashIcon;
    this.cashValue = cashValue;
    this.gridList = gridList;
    this.bonusTitleText = bonusTitleText;
    this.bonusIcon = bonusIcon;
    this.bonusAnimation = bonusAnimation;
    this.bonusLayout = bonusLayout;
    this.giftAnimation = giftAnimation;
    this.luckyAnimation = luckyAnimation;
    this.progressLabel = progressLabel;
    this.progressBar = progressBar;
    this.avatarIcon = avatarIcon;
    this.personageView = personageView;
    this.signInLayout = signInLayout;
    this.signInIcon = signInIcon;
    this.signInImage = signInImage;
    this.signInLabel = signInLabel;
    this.signInBadge = signInBadge;
    this.personageView2 = personageView2;
    this.taskLayout = taskLayout;
    this.taskIcon = taskIcon;
    this.taskImage = taskImage;
    this.taskLabel = taskLabel;
    this.rewardLayout = rewardLayout;
    this.rewardIcon = rewardIcon;
    this.rewardLabel = rewardLabel;
    this.rewardImage = rewardImage;
    this.rewardValue = rewardValue;
    this.withdrawLayout = withdrawLayout;
    this.withdrawLabel = withdrawLabel;
    this.withdrawAnimation = withdrawAnimation;
    // Here and on the next line the field names drop the signIn and task prefixes of their
    // parameters.
    this.dividerView = signInDividerView;
    this.dividerView2 = taskDividerView;
    this.hintText = hintText;
    this.countdownLayout = countdownLayout;
    this.countdownText = countdownText;
    this.countdownLabel = countdownLabel;
    this.energyProgress = energyProgress;
    this.energyIcon = energyIcon;
    this.energyImage = energyImage;
    this.energyLayout = energyLayout;
    this.energyLabel = energyLabel;
    this.levelLayout = levelLayout;
    this.levelLabel = levelLabel;
    this.levelValue = levelValue;
    this.levelProgress = levelProgress;
    this.overlayLayout = overlayLayout;
    this.ingotRewardSnackBar = ingotRewardSnackBar;
    this.sparkAnimation = sparkAnimation;
    this.glowAnimation = glowAnimation;
    this.officialBanner = officialBanner;
    this.popupLayout = popupLayout;
    this.footerLayout = footerLayout;
    this.footerLabel = footerLabel;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the first constructor argument, the same ConstraintLayout instance on every call.
    return rootLayout;
  }
}
