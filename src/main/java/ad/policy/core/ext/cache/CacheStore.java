/*
 * The older per-code-slot ad pool: cached entries by vendor code id, each with the placement it
 * was loaded for, its request id, unit info, priority and the ad (or list of ads).
 * AdCacheController takes entries out of it; onCacheExpired reports a unit whose cached ad had
 * expired (an "ad_expired" event, as AdCache does).
 */
package ad.policy.core.ext.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.policy.AdInfo;
import ad.policy.AdSdkManager;
import app.ad.load.AdLoader;

public class CacheStore {
    public final Map<String, List<CacheEntry>> cacheMap = new HashMap<>();

    public static class Holder {
        public static final CacheStore instance = new CacheStore();
    }

    public void onCacheExpired(AdInfo unit) {
        AdLoader.reportEvent(AdSdkManager.SdkHolder.instance.context, "ad_expired", unit.unitId, String.valueOf(unit.platform));
    }

    public static class CacheEntry<T> {
        public String physicalId;
        public String reqId;
        public AdInfo adInfo;
        public int priority;
        public T data;
    }
}
