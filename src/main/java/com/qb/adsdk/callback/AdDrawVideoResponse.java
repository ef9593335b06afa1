/*
 * A loaded draw (in-feed full-screen) video: shown into a container, destroyed when done.
 */
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdDrawVideoResponse extends AdResponse {

    void show(ViewGroup container, AdDrawVideoInteractionListener listener);

    void destroy();

    interface AdDrawVideoInteractionListener extends AdInteractionListener {
        void onAdDismiss();
    }
}
