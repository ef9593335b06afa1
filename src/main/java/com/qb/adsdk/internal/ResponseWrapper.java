/*
 * Defines a hook that wraps an ad response of type T together with its unit info.
 */
package com.qb.adsdk.internal;

import ad.policy.AdInfo;

public interface ResponseWrapper<T> {

    T wrap(AdInfo vendorUnit, T adResponse);

}
