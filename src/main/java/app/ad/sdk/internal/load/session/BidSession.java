/*
 * The outcome holder of one load request: AdBiddingController reports the auction's end to it
 * and it passes the result on to the owning controller (AdBaseController.onLoaded/onError, which
 * tell the app's AdLoadListener).
 */
package app.ad.sdk.internal.load.session;

import app.ad.load.AdBaseController;
import app.ad.load.BootListener;

public class BidSession implements BootListener {
    public AdBaseController controller;
    public AdBaseController owner;

    @Override
    public void onLoaded() {
        if (owner != null) owner.onLoaded();
    }

    @Override
    public void onError(int code, String message) {
        if (owner != null) owner.onError(code, message);
    }
}
