/*
 * Accessors for a loaded ad's policy info, parameters, floor price, unit and platform.
 */
package com.qb.adsdk.api;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public interface QBAdResponse {

    AdInfo getAdInfo();

    AdParam getAdParam();
    int getAdFloorPrice();

    String getAdUnitId();

    String getAdPlatform();
}
