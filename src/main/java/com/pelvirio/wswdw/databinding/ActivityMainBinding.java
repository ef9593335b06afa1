/*
 * Binding of the main screen (layout activity_main): the pager of the three pages and the bottom tab bar, whose
 * tabs each hold an icon and a StrokeTextView label, plus the withdraw badge on the cash tab and the reward bubble
 * with its Lottie animation on the task tab. inflate looks each view up by id and fails with the missing id's name.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvirio.wswdw.widget.SlidingViewPager;
import com.pelvirio.wswdw.widget.StrokeTextView;
import com.shuke.cyyhja.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SlidingViewPager mainVp;
  @NonNull
  public final View homeTabCl;
  @NonNull
  public final View taskTabCl;
  @NonNull
  public final View mineTabCl;
  @NonNull
  public final ImageView homeTabIv;
  @NonNull
  public final ImageView taskTabIv;
  @NonNull
  public final ImageView mineTabIv;
  @NonNull
  public final StrokeTextView homeTabTv;
  @NonNull
  public final StrokeTextView taskTabTv;
  @NonNull
  public final StrokeTextView mineTabTv;
  @NonNull
  public final TextView mineTabTipTv;
  @NonNull
  public final TextView mainTaskTabReceiveTv;
  @NonNull
  public final LottieAnimationView taskTabLottie;

  private ActivityMainBinding(View[] v) {
    this.rootView = (LinearLayout) v[0];
    this.mainVp = (SlidingViewPager) v[1];
    this.homeTabCl = v[2];
    this.taskTabCl = v[3];
    this.mineTabCl = v[4];
    this.homeTabIv = (ImageView) v[5];
    this.taskTabIv = (ImageView) v[6];
    this.mineTabIv = (ImageView) v[7];
    this.homeTabTv = (StrokeTextView) v[8];
    this.taskTabTv = (StrokeTextView) v[9];
    this.mineTabTv = (StrokeTextView) v[10];
    this.mineTabTipTv = (TextView) v[11];
    this.mainTaskTabReceiveTv = (TextView) v[12];
    this.taskTabLottie = (LottieAnimationView) v[13];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Same order as the fields; the constructor takes the views by this position.
    int[] ids = {R.id.main_vp, R.id.home_tab_cl, R.id.task_tab_cl, R.id.mine_tab_cl, R.id.home_tab_iv,
        R.id.task_tab_iv, R.id.mine_tab_iv, R.id.home_tab_tv, R.id.task_tab_tv, R.id.mine_tab_tv,
        R.id.mine_tab_tip_tv, R.id.main_task_tab_receive_tv, R.id.task_tab_lottie};
    View[] views = new View[ids.length + 1];
    views[0] = rootView;
    for (int i = 0; i < ids.length; i++) {
      views[i + 1] = rootView.findViewById(ids[i]);
      if (views[i + 1] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityMainBinding(views);
  }
}
