/*
 * Shows a splash ad in the activity's splash container, 500 ms after show is called. Events are
 * relayed to the caller's listener only when that listener is a splash interaction listener.
 * Dismiss and show error close the activity before they are forwarded.
 */
package com.qb.adsdk.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.qb.adsdk.R;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;

public class MixSplashResponse extends MixResponseProxy {

    /**
     * Stays null when the listener passed in is not a splash listener, which silences every
     * callback.
     */
    AdSplashResponse.AdSplashInteractionListener mAdSplashInteractionListener;
    public AdSplashResponse mSplashResponse;

    private ViewGroup splashContainer;

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs it; here
     * that is onCreate's main thread, so the delayed show runs there.
     */
    private final Handler mHandler = new Handler();

    public MixSplashResponse(AdSplashResponse mSplashResponse, AdResponse.AdInteractionListener mAdSplashInteractionListener) {
        this.mSplashResponse = mSplashResponse;
        if (mAdSplashInteractionListener instanceof AdSplashResponse.AdSplashInteractionListener) {
            this.mAdSplashInteractionListener = (AdSplashResponse.AdSplashInteractionListener) mAdSplashInteractionListener;
        }
    }

    @Override
    public void initView() {
        super.initView();
        splashContainer = activity.findViewById(R.id.rl_splash_ad_container);
        splashContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // For 500 ms the container is visible but empty; then the splash response fills it.
        mHandler.postDelayed(
                () -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    mSplashResponse.show(splashContainer, scenario, new AdSplashResponse.AdSplashInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (mAdSplashInteractionListener != null) {
                                mAdSplashInteractionListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (mAdSplashInteractionListener != null) {
                                mAdSplashInteractionListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            // The activity is closed before the listener hears of the dismiss.
                            finish();
                            if (mAdSplashInteractionListener != null) {
                                mAdSplashInteractionListener.onAdDismiss();
                            }
                        }

                        @Override
                        public void onAdShowError(int code, String msg) {
                            finish();
                            if (mAdSplashInteractionListener != null) {
                                mAdSplashInteractionListener.onAdShowError(code, msg);
                            }
                        }
                    });
                },
                500
        );
    }
}
