/*
 * The vendor-neutral contract of one loaded ad: its unit info, parameters, prices and platform,
 * expiry, the bidding win/loss notices and a hook to keep it in the cache. Vendor adapters
 * implement it; the format wrappers forward to it. AdInteractionListener is the base of every
 * show listener.
 */
package com.qb.adsdk.callback;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public interface AdResponse {

    int getAdFloorPrice();

    AdInfo getAdInfo();

    AdParam getAdParam();

    String getAdPlatform();

    String getAdUnitId();

    int getECPM();

    boolean isExpired();

    void sendLossNotification(int winPrice, int lossReason, String adnId);

    void sendWinNotification(int price, int secondPrice);

    void storeToCache();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdShowError(int code, String msg);
    }
}
