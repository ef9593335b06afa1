/*
 * Marker type for per-slot results; the slot callbacks cast it to AdBiddingController.
 */
package ad.bidding;

public interface BiddingCallback<T> {
}
