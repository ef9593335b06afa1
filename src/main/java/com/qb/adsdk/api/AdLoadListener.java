/*
 * The app's load callback for a format object: onLoaded with the loaded ad, or onError with the
 * placement (empty when unknown), an Err code and its message.
 */
package com.qb.adsdk.api;

public interface AdLoadListener {
    void onLoaded(QBAdResponse response);

    void onError(String unitId, int code, String msg);
}
