/*
 * View binding of activity_feedback: the back button and the feedback WebView.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

/**
 * Binds the feedback screen's back button and WebView, looked up once by id when the binding is
 * built.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView ivBack;
  @NonNull public final WebView webView;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    ivBack = FragmentCashBinding.find(rootView, R.id.iv_back);
    // Lookups run in field order; a missing iv_back throws before web_view is searched.
    webView = FragmentCashBinding.find(rootView, R.id.web_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and must be a LinearLayout for the cast to succeed.
    return new ActivityFeedbackBinding((LinearLayout) inflater.inflate(R.layout.activity_feedback, null, false));
  }
}
