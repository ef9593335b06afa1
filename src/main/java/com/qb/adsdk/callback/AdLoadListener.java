/*
 * Callback of the internal load wrappers: receives the loaded ad.
 */
package com.qb.adsdk.callback;

public interface AdLoadListener<T> {

    void onLoaded(T ad);
}
