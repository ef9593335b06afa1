/*
 * A loaded splash ad: shown into a container; the listener hears show, click, dismiss and errors.
 */
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdSplashResponse extends AdResponse {

    void show(ViewGroup container, AdSplashInteractionListener listener);

    boolean show(ViewGroup container, String posId, AdSplashInteractionListener listener);

    interface AdSplashInteractionListener extends AdInteractionListener {
        void onAdDismiss();
    }
}
