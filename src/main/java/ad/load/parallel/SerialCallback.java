/*
 * Marker type for serial controllers that own parallel tiers; no methods.
 */
package ad.load.parallel;

public interface SerialCallback<T>
{
}
