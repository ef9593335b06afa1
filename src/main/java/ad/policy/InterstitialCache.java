/*
 * Per-unit interstitial cache whose buildResponse wraps each raw interstitial response with its
 * AdInfo and a reference back to this cache.
 */
package ad.policy;

import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.internal.AdInterstitialResponseWrapper;

import adsdk.controller.AdShowControllerBase;

public class InterstitialCache extends AdShowControllerBase<AdInterstitialResponse> {


    public InterstitialCache(String slotId) {
        super(slotId);
    }

    @Override
    public AdResponse buildResponse(AdInterstitialResponse adCache, AdInfo adInfo) {
        return new AdInterstitialResponseWrapper(adCache, adInfo, this);
    }
}
