/*
 * Holds the views of fragment_task (the task tab, TaskFragment) under the names the fragment, its
 * ad listener and its hide task use. inflate() builds the layout and bind() looks every view up by
 * id, failing with the missing id's name. The two snack bars inside bottomLayout are nested
 * bindings; taskRewardToast is the toast that holds them and is hidden a second after it shows.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.shuke.cyyhja.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final View taskStatusView;
  @NonNull public final TextView taskWithdrawMoneyTv;
  @NonNull public final TextView taskIngotWithdrawMoneyTv;
  @NonNull public final View taskWithdrawCl;
  @NonNull public final View taskIngotWithdrawCl;
  @NonNull public final View homeWithdrawHintCl;
  @NonNull public final View taskSignInEntryTv;
  @NonNull public final View taskTopRedPackageIv;
  @NonNull public final View taskTopIngotIv;
  @NonNull public final RecyclerView taskRv;
  @NonNull public final View taskLoadLl;
  @NonNull public final LottieAnimationView taskLoadLottie;
  @NonNull public final View taskLoadErrorLl;
  @NonNull public final View retryTv;
  @NonNull public final View taskRewardToast;
  @NonNull public final ViewGroup bottomLayout;
  @NonNull public final LayoutCustomAnswerRightSnackBarBinding answerRightSnackBar;
  @NonNull public final LayoutCustomIngotDoubleAwardSnackBarBinding ingotDoubleAwardSnackBar;
  @NonNull public final FrameLayout taskRedPackageFl;
  @NonNull public final FrameLayout ingotFl;

  private FragmentTaskBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    taskStatusView = find(rootView, R.id.taskStatusView);
    taskWithdrawMoneyTv = find(rootView, R.id.taskWithdrawMoneyTv);
    taskIngotWithdrawMoneyTv = find(rootView, R.id.taskIngotWithdrawMoneyTv);
    taskWithdrawCl = find(rootView, R.id.taskWithdrawCl);
    taskIngotWithdrawCl = find(rootView, R.id.taskIngotWithdrawCl);
    homeWithdrawHintCl = find(rootView, R.id.homeWithdrawHintCl);
    taskSignInEntryTv = find(rootView, R.id.taskSignInEntryTv);
    taskTopRedPackageIv = find(rootView, R.id.taskTopRedPackageIv);
    taskTopIngotIv = find(rootView, R.id.taskTopIngotIv);
    taskRv = find(rootView, R.id.taskRv);
    taskLoadLl = find(rootView, R.id.taskLoadLl);
    taskLoadLottie = find(rootView, R.id.taskLoadLottie);
    taskLoadErrorLl = find(rootView, R.id.taskLoadErrorLl);
    retryTv = find(rootView, R.id.retryTv);
    taskRewardToast = find(rootView, R.id.taskRewardToast);
    bottomLayout = find(rootView, R.id.bottomLayout);
    answerRightSnackBar = LayoutCustomAnswerRightSnackBarBinding.bind(find(rootView, R.id.answerRightSnackBar));
    ingotDoubleAwardSnackBar = LayoutCustomIngotDoubleAwardSnackBarBinding.bind(find(rootView, R.id.ingotDoubleAwardSnackBar));
    taskRedPackageFl = find(rootView, R.id.taskRedPackageFl);
    ingotFl = find(rootView, R.id.ingotFl);
  }

  /** Looks a view up by id; a layout without it fails here, naming the id. */
  static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    return new FragmentTaskBinding((RelativeLayout) rootView);
  }
}
