/*
 * Per-unit native express cache whose buildResponse wraps each raw response with its AdInfo and a
 * reference back to this cache.
 */
package ad.policy;

import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.internal.AdNativeExpressResponseWrapper;

import adsdk.controller.AdShowControllerBase;

public class NativeExpressCache extends AdShowControllerBase<AdNativeExpressResponse> {
    public NativeExpressCache(String slotId) {
        super(slotId);
    }

    @Override
    public AdResponse buildResponse(AdNativeExpressResponse adCache,AdInfo adInfo) {
        return new AdNativeExpressResponseWrapper(adCache,adInfo, this);
    }
}
