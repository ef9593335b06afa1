/*
 * Holds the views of fragment_new_task (the sign-in and welfare task screen, NewTaskFragment)
 * under the names the fragment, its ingot timer and its hide task use. inflate() builds the layout
 * and bind() looks every view up by id (FragmentTaskBinding.find), failing with the missing id's
 * name. taskIngotRewardView is the nested ingot reward snack bar inside the taskRewardToast toast.
 */
package com.pelvirio.wswdw.databinding;

import static com.pelvirio.wswdw.databinding.FragmentTaskBinding.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.shuke.cyyhja.R;

public final class FragmentNewTaskBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final View taskStatusView;
  @NonNull public final TextView taskWithdrawMoneyTv;
  @NonNull public final TextView taskIngotWithdrawMoneyTv;
  @NonNull public final View taskWithdrawCl;
  @NonNull public final View taskIngotWithdrawCl;
  @NonNull public final View taskTopIngotIv;
  @NonNull public final View taskScrollView;
  @NonNull public final View taskLoadLl;
  @NonNull public final LottieAnimationView taskLoadLottie;
  @NonNull public final View taskLoadErrorLl;
  @NonNull public final View retryTv;
  @NonNull public final View taskSignInLl;
  @NonNull public final View taskSignInAdIv;
  @NonNull public final TextView taskSignInTv;
  @NonNull public final RecyclerView taskSignInRv;
  @NonNull public final RecyclerView taskEverydayRv;
  @NonNull public final RecyclerView taskWithdrawRv;
  @NonNull public final View taskRewardToast;
  @NonNull public final LayoutCustomIngotRewardSnackBarBinding taskIngotRewardView;
  @NonNull public final FrameLayout ingotFl;

  private FragmentNewTaskBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    taskStatusView = find(rootView, R.id.taskStatusView);
    taskWithdrawMoneyTv = find(rootView, R.id.taskWithdrawMoneyTv);
    taskIngotWithdrawMoneyTv = find(rootView, R.id.taskIngotWithdrawMoneyTv);
    taskWithdrawCl = find(rootView, R.id.taskWithdrawCl);
    taskIngotWithdrawCl = find(rootView, R.id.taskIngotWithdrawCl);
    taskTopIngotIv = find(rootView, R.id.taskTopIngotIv);
    taskScrollView = find(rootView, R.id.taskScrollView);
    taskLoadLl = find(rootView, R.id.taskLoadLl);
    taskLoadLottie = find(rootView, R.id.taskLoadLottie);
    taskLoadErrorLl = find(rootView, R.id.taskLoadErrorLl);
    retryTv = find(rootView, R.id.retryTv);
    taskSignInLl = find(rootView, R.id.taskSignInLl);
    taskSignInAdIv = find(rootView, R.id.taskSignInAdIv);
    taskSignInTv = find(rootView, R.id.taskSignInTv);
    taskSignInRv = find(rootView, R.id.taskSignInRv);
    taskEverydayRv = find(rootView, R.id.taskEverydayRv);
    taskWithdrawRv = find(rootView, R.id.taskWithdrawRv);
    taskRewardToast = find(rootView, R.id.taskRewardToast);
    taskIngotRewardView = LayoutCustomIngotRewardSnackBarBinding.bind(find(rootView, R.id.taskIngotRewardView));
    ingotFl = find(rootView, R.id.ingotFl);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_new_task, null, false));
  }

  @NonNull
  public static FragmentNewTaskBinding bind(@NonNull View rootView) {
    return new FragmentNewTaskBinding((RelativeLayout) rootView);
  }
}
