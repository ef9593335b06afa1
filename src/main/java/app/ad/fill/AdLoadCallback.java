/*
 * Callback contract for one ad load, built on the SDK show controller: response, ready and failure
 * events, plus a physicalTimeout query.
 */
package app.ad.fill;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.internal.IAdShowController;

import ad.policy.AdInfo;

public interface AdLoadCallback extends IAdShowController {
    void onAdResponse(AdInfo unit, AdResponse adResponse);

    void onAdReady(AdInfo unitInfo);

    void onAdFailed(String message, int code, String platform);

    boolean physicalTimeout();
}
