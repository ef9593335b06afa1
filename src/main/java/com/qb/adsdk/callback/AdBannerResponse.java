/*
 * A loaded banner: shown into a container, refreshed every interval seconds, destroyed when done.
 */
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdBannerResponse extends AdResponse {

    void show(ViewGroup container, AdBannerInteractionListener listener);

    void setRefreshInterval(int interval);

    void destroy();

    interface AdBannerInteractionListener extends AdInteractionListener {
        void onAdDismiss();
    }
}
