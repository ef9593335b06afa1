/*
 * The default cache-order choice: set on AdCache it turns on sorting cached ads by price.
 */
package ad.policy;

import ads.cache.ChooseComparatorListener;

public final class ComparatorDefaults {
    public static final ChooseComparatorListener DEFAULT = new ChooseComparatorListener() {
    };

    private ComparatorDefaults() {
    }
}
