/*
 * Inflates the lottery dialog layout and collects its child views into final fields, failing fast
 * when any expected id is absent. inflate looks up nine ids in a fixed order and hands the found
 * views to the constructor. The root RelativeLayout becomes what getRoot returns. The binding has
 * no mutable state, and each inflate call builds a fresh view tree and a fresh binding.
 */
package com.pelvirio.wswdw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shuke.cyyhja.R;

public final class DialogLotteryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView guideHandImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout lotteryLampBg;

  @NonNull
  public final TextView lotteryMoneyStart;

  @NonNull
  public final ImageView lotteryMoneySunBg;

  @NonNull
  public final RecyclerView recordList;

  /**
   * Arguments are assigned by position, and several parameters share the ImageView, FrameLayout or
   * TextView types, so a reordered call still compiles but binds the wrong views.
   */
  public DialogLotteryBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView guideHandImage, @NonNull ImageView closeImage,
      @NonNull FrameLayout lotteryLampBg, @NonNull FrameLayout lotteryMoneyContainer,
      @NonNull TextView lotteryMoneyDesc, @NonNull FrameLayout lotteryMoneyHeader,
      @NonNull TextView lotteryMoneyStart, @NonNull ImageView lotteryMoneySunBg,
      @NonNull RecyclerView recordList) {
    this.rootLayout = rootLayout;
    this.guideHandImage = guideHandImage;
    this.closeImage = closeImage;
    this.lotteryLampBg = lotteryLampBg;
    this.lotteryMoneyStart = lotteryMoneyStart;
    this.lotteryMoneySunBg = lotteryMoneySunBg;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * The resulting view tree is not attached to anything, so the caller must add getRoot() to a
   * window or parent itself.
   */
  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root element's layout_ attributes in the XML
    // are ignored, because there is no container to build LayoutParams from.
    View rootView = inflater.inflate(R.layout.dialog_lottery, null, false);
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup sits inside this block. The first null result breaks out with id still holding
    // the missing view's id, which skips the constructor call. For example, if guide_hand_iv and
    // imgCloseBtn resolve but lotteryLampBg does not, id equals R.id.lotteryLampBg at the break.
    missingId: {
      id = R.id.guide_hand_iv;
      ImageView guideHandImage = (ImageView) rootView.findViewById(id);
      if (guideHandImage == null) {
        break missingId;
      }

      id = R.id.imgCloseBtn;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.lotteryLampBg;
      FrameLayout lotteryLampBg = (FrameLayout) rootView.findViewById(id);
      if (lotteryLampBg == null) {
        break missingId;
      }

      id = R.id.lottery_money_container;
      FrameLayout lotteryMoneyContainer = (FrameLayout) rootView.findViewById(id);
      if (lotteryMoneyContainer == null) {
        break missingId;
      }

      id = R.id.lottery_money_desc;
      TextView lotteryMoneyDesc = (TextView) rootView.findViewById(id);
      if (lotteryMoneyDesc == null) {
        break missingId;
      }

      id = R.id.lottery_money_header;
      FrameLayout lotteryMoneyHeader = (FrameLayout) rootView.findViewById(id);
      if (lotteryMoneyHeader == null) {
        break missingId;
      }

      id = R.id.lottery_money_start;
      TextView lotteryMoneyStart = (TextView) rootView.findViewById(id);
      if (lotteryMoneyStart == null) {
        break missingId;
      }

      id = R.id.lottery_money_sun_bg;
      ImageView lotteryMoneySunBg = (ImageView) rootView.findViewById(id);
      if (lotteryMoneySunBg == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recordList = (RecyclerView) rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout, and any other root type
      // throws ClassCastException here.
      return new DialogLotteryBinding((RelativeLayout) rootView, guideHandImage, closeImage,
          lotteryLampBg, lotteryMoneyContainer, lotteryMoneyDesc, lotteryMoneyHeader,
          lotteryMoneyStart, lotteryMoneySunBg, recordList);
    }
    // getResourceName gives the full package:type/entry form of the id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
