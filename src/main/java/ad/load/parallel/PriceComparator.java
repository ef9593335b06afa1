/*
 * Orders IndexedPrice entries by price, highest first, so sorting them gives the price order the
 * parallel controller scans.
 */
package ad.load.parallel;

import java.util.Comparator;

/**
 * 按价格从高到低排序
 */
public class PriceComparator implements Comparator
{
    @Override
    public int compare( Object first, Object second )
    {
        AdParallelController.IndexedPrice left = (AdParallelController.IndexedPrice) first;

        return ( (AdParallelController.IndexedPrice) second ).price - left.price;
    }
}
