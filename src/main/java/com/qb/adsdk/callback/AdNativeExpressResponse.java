/*
 * A loaded native express ad (also used as the app's banner): its view is put into a container,
 * optionally the item at index of a list load; dismiss hands back the response closed.
 */
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdNativeExpressResponse extends AdResponse {

    void destroy();

    void show(ViewGroup container, AdNativeExpressInteractionListener listener);

    void show(ViewGroup container, String sceneId, AdNativeExpressInteractionListener listener);

    void show(ViewGroup container, String sceneId, int index, AdNativeExpressInteractionListener listener);

    interface AdNativeExpressInteractionListener extends AdInteractionListener {
        void onAdDismiss(AdNativeExpressResponse response);
    }
}
