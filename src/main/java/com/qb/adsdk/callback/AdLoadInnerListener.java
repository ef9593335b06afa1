/*
 * What a vendor adapter reports while it loads one code slot: the loaded ad or an error, the
 * start of the request and of the show, and the bidding win/loss notices it forwarded to its
 * network. LoadTimeoutListener implements it and turns each call into an event report.
 */
package com.qb.adsdk.callback;

public interface AdLoadInnerListener<T> {

    void onLoaded(T ad);

    void onError(String adId, int code, String msg);

    void sendWinNotification(int ecpm, int priceType);

    void sendLossNotification(int ecpm, int priceType, String winAdn);

    void onRequest();

    void onStartShow();
}
