/*
 * Orders cached ads for selection: higher price first, with near-equal prices broken by earlier
 * show time.
 */
package ad.policy;

import java.util.Comparator;

import ads.cache.CacheData;

public class ScoreComparator implements Comparator {
    public final int tolerance;

    public ScoreComparator(int tolerance) {
        this.tolerance = tolerance;
    }


    @Override
    public int compare(Object o1, Object o2) {
        CacheData lhs = (CacheData) o1;
        CacheData rhs = (CacheData) o2;
        // higher price first; prices within tolerance are ordered by showTime ascending
        int pre = rhs.price - lhs.price;
        if (Math.abs(pre) <= tolerance) {
            // Example with tolerance 10: prices 100 and 95 give pre -5, which is within tolerance,
            // so the smaller showTime sorts first.
            pre = lhs.showTime > rhs.showTime ? 1 : (lhs.showTime < rhs.showTime ? -1 : 0);
        }
        return pre;
    }
}
