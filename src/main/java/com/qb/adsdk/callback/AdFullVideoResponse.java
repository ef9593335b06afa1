/*
 * A loaded full-screen video: shown in an activity; the listener also hears the video end and skip.
 */
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdFullVideoResponse extends AdResponse {

    boolean show(Activity activity, AdFullVideoInteractionListener listener);

    boolean show(Activity activity, String userId, AdFullVideoInteractionListener listener);

    interface AdFullVideoInteractionListener extends AdInteractionListener {
        void onAdDismiss();

        void onVideoComplete();

        void onSkip();
    }
}
