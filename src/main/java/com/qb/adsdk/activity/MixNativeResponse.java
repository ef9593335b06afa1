/*
 * Shows a native express ad as a timed reward page. A six-second CountDownTimer rewrites a tip
 * each second and then calls reward, which hides the tip, shows the close button and reports
 * onReward. The listener is kept only when it is a reward interaction listener; otherwise every
 * event is dropped. A click sets isClicked, so the next onResume, after the user returns, closes
 * the page and reports a dismiss.
 */
package com.qb.adsdk.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.adsdk.R;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;

import ad.policy.AdStateRegistry;
import app.ads.click.ClickDismissListener;

public class MixNativeResponse extends MixResponseProxy {

    public AdNativeExpressResponse mNativeResponse;

    /**
     * Null when the caller passed a non-reward listener; every callback checks it first.
     */
    public AdRewarResponse.AdRewardInteractionListener mRewardInteractionListener;

    private ViewGroup adContainer;
    private ViewGroup adNativeContainer;
    private TextView tvTips;

    private CountDownTimer mCountDownTimer;

    private boolean isClicked = false;
    /**
     * Makes reward run once even if both a final tick and onFinish reach it.
     */
    private boolean isReward = false;

    public MixNativeResponse(AdNativeExpressResponse mNativeResponse, AdResponse.AdInteractionListener mRewardInteractionListener) {
        this.mNativeResponse = mNativeResponse;
        if (mRewardInteractionListener instanceof AdRewarResponse.AdRewardInteractionListener) {
            this.mRewardInteractionListener = (AdRewarResponse.AdRewardInteractionListener) mRewardInteractionListener;
        }
    }
    
    @Override
    public void initView() {
        super.initView();
        adContainer = activity.findViewById(R.id.rl_native);
        adNativeContainer = activity.findViewById(R.id.rl_native_ad_container);
        tvTips = activity.findViewById(R.id.tvTips);

        // The close button hands this proxy to ClickDismissListener; reward is what makes the
        // button visible.
        activity.findViewById(R.id.iv_close).setOnClickListener(new ClickDismissListener(this));

        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows an ad click ends the page; ordinary resumes do nothing here.
        if (isClicked) {
            finish();
            if (mRewardInteractionListener != null) mRewardInteractionListener.onAdDismiss();
        }
    }

    private void reward() {
        if (isReward) return;
        isReward = true;
        tvTips.setVisibility(View.GONE);

        activity.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        if (mRewardInteractionListener != null) mRewardInteractionListener.onReward();
    }

    @Override
    public void show() {
        // Cancelling an earlier timer keeps repeated show calls from running two countdowns.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // 6000 ms total with 1000 ms ticks: a tick at 4999 ms left shows 4. A tick under 1000 ms
        // left divides to 0 and rewards early; otherwise onFinish does.
        mCountDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                long futureTimeStamp = millisUntilFinished / 1000;
                tvTips.setText(String.format("奖励将于 %d 秒后获得", futureTimeStamp));
                if (futureTimeStamp <= 0) {
                    reward();
                }
            }

            @Override
            public void onFinish() {
                reward();
            }
        };
        mCountDownTimer.start();

        // Stores 2 in the shared AdStateRegistry map under this ad's info key before the ad is
        // shown.
        AdStateRegistry.states.put(mNativeResponse.getAdInfo().stateKey, 2);

        // The ad draws into adNativeContainer, which initView must already have looked up.
        mNativeResponse.show(adNativeContainer, scenario, new AdNativeExpressResponse.AdNativeExpressInteractionListener() {
            @Override
            public void onAdShow() {
                if (mRewardInteractionListener != null) mRewardInteractionListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                isClicked = true;
                if (mRewardInteractionListener != null) mRewardInteractionListener.onAdClick();
            }

            @Override
            public void onAdDismiss(AdNativeExpressResponse response) {
                // Dismiss and show error both close the page first; the timer is then cancelled in
                // onDestroy.
                finish();
                if (mRewardInteractionListener != null) mRewardInteractionListener.onAdDismiss();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                finish();
                if (mRewardInteractionListener != null) mRewardInteractionListener.onAdShowError(code, msg);
            }
        });
    }
}
