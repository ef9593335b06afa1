/*
 * Common ad contract: a readiness check, parameter injection and three hooks that each take a
 * scenario name.
 */
package com.qb.adsdk.api;

import ad.policy.AdParam;

public interface QBBaseAd {

    boolean isReady();

    void setAdParam(AdParam adParam);

    void entryAdScenario(String scenario);
    void triggerAdScenario(String scenario);
    void showAdScenario(String scenario);

}
