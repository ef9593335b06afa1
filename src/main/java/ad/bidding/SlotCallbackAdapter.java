/*
 * Adapts a generic item listener to one slot of an AdBiddingController. It forwards errors and
 * loaded ads together with the fixed slot index, so each result lands in its own slot.
 */
package ad.bidding;

import com.qb.adsdk.callback.AdResponse;

import app.ad.load.ItemListener;

public class SlotCallbackAdapter<T> implements ItemListener<T> {

    public final BiddingCallback<T> controller;
    public final int slotIndex;

    public SlotCallbackAdapter(BiddingCallback<?> controller, int slotIndex) {
        // Unchecked cast; the callbacks below require an AdBiddingController.
        this.controller = (BiddingCallback<T>) controller;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onError(String msg, int errCode, String reason) {
        if (controller != null) {
            ((AdBiddingController) controller).onFailure(slotIndex, msg, errCode, reason);
        }
    }

    @Override
    public void onLoaded(T ad) {
        ((AdBiddingController) controller).onSuccess(slotIndex, (AdResponse) ad);
    }
}
