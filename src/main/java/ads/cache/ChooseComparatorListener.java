/*
 * Empty type; AdCache only checks whether one has been set to decide whether to sort.
 */
package ads.cache;

public interface ChooseComparatorListener {
}
