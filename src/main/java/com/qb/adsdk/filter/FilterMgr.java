/*
 * Frequency-cap bookkeeping: AdShowControllerBase records the time each unit was shown, keyed by
 * the slot (placement) id, in its NewSpDataStore.
 */
package com.qb.adsdk.filter;

import ad.policy.AdInfo;

public class FilterMgr {
    public final NewSpDataStore store;

    public FilterMgr(NewSpDataStore store) {
        this.store = store;
    }

    public void saveImpressionTime(String slotId, AdInfo adInfo) {
        store.putLong("imp_" + slotId, System.currentTimeMillis());
    }
}
