/*
 * Reports a load's result with its AdInfo, or a platform error.
 */
package com.qb.adsdk.internal;

import ad.policy.AdInfo;

public interface AdLoadListener<T> {
    void onLoaded(AdInfo vendorUnit, T t);
    void onError(String platform, int code, String msg);
}
