/*
 * Delivers an untyped loaded ad as a success for one slot of an AdBiddingController; the ad must
 * be an AdResponse or the cast fails.
 */
package ad.bidding;

import com.qb.adsdk.callback.AdResponse;

public class BidSlotCallback<T extends AdResponse> {

    public final BiddingCallback<T> controller;
    public final int slot;

    public BidSlotCallback(BiddingCallback<T> controller, int slot) {
        this.controller = controller;
        this.slot = slot;
    }

    public void deliver(Object ad) {
        AdResponse response = (AdResponse) ad;
        if (controller != null) {
            ((AdBiddingController) controller).onSuccess(slot, response);
        }
    }
}
