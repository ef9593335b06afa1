/*
 * Per-slot cache for splash responses; each stored response is wrapped in an
 * AdSplashResponseWrapper together with its ad info and this cache.
 */
package ad.policy;

import adsdk.controller.AdShowControllerBase;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.internal.AdSplashResponseWrapper;

public class SplashCache extends AdShowControllerBase<AdSplashResponse > {

    public SplashCache(String slotId) {
        super(slotId);

    }

    @Override
    public AdResponse buildResponse(AdSplashResponse response, AdInfo bean) {
        return new AdSplashResponseWrapper(response, bean, this);
    }



}
