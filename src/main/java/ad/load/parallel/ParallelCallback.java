/*
 * Marker type for parallel tier controllers; it declares no methods.
 */
package ad.load.parallel;

public interface ParallelCallback<T>
{
}
