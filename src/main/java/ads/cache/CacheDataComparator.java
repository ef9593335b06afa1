/*
 * Ranks CacheData entries by price, highest first, through a single shared instance.
 */
package ads.cache;

import java.util.Comparator;

public final class CacheDataComparator implements Comparator {

    public static final CacheDataComparator INSTANCE = new CacheDataComparator();

    // 按价格从高到低排序
    @Override
    public final int compare(Object aObj, Object bObj) {
        CacheData a = (CacheData) aObj;
        CacheData b = (CacheData) bObj;
        int defaultOrder = CacheSortable.defaultOrder;
        // Example: a.price 100, b.price 300 gives 200, which is positive, so b sorts ahead of a.
        return b.price - a.price;
    }

}
