/*
 * A loaded reward video ("Rewar" is the name the callers use): shown in an activity; the
 * listener hears show, click, dismiss, errors, the reward and the end of the video.
 */
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdRewarResponse extends AdResponse {

    void destroy();

    void show(Activity activity, AdRewardInteractionListener listener);

    void show(Activity activity, String posId, AdRewardInteractionListener listener);

    interface AdRewardInteractionListener extends AdInteractionListener {
        void onAdDismiss();

        void onReward();

        void onVideoComplete();
    }
}
