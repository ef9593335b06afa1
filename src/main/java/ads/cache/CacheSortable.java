/*
 * Cache type marker carrying a single constant, defaultOrder, equal to 0.
 */
package ads.cache;

import com.qb.adsdk.callback.AdResponse;

public interface CacheSortable<T extends AdResponse> {
    int defaultOrder = 0;
}
