/*
 * Adapts the internal load callback to the public AdLoadListener, and lets an optional
 * ResponseWrapper replace the loaded object before the caller sees it. The AdLoadCallback
 * controller records readiness, failures and the final response.
 */
package com.qb.adsdk.internal;

import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import app.ad.fill.AdLoadCallback;

import java.util.List;

public class AdLoadWrapperListener<T> implements AdLoadListener<T> {
    private com.qb.adsdk.callback.AdLoadListener<T> wrapper;
    private AdLoadCallback adController;
    private ResponseWrapper<T> responseWrapper;
    public AdLoadWrapperListener(com.qb.adsdk.callback.AdLoadListener<T> wrapper, AdLoadCallback adController) {
        this.wrapper = wrapper;
        this.adController = adController;
    }


    /**
     * Built through a raw type, so the generic parameter is not checked here; a null
     * responseWrapper means results pass through unchanged.
     */
    public static <T> AdLoadWrapperListener<T> wrap(com.qb.adsdk.callback.AdLoadListener<T> wrap, AdLoadCallback adController, ResponseWrapper<T> responseWrapper) {
        AdLoadWrapperListener adLoadWrapperListener = new AdLoadWrapperListener(wrap, adController);
        adLoadWrapperListener.responseWrapper = responseWrapper;
        return adLoadWrapperListener;
    }




    @Override
    public void onError(String platform, int code, String msg) {
        // Failures go only to the controller; the caller's listener is not called from here.
        adController.onAdFailed(platform, code, msg);
    }

    @Override
    public void onLoaded(AdInfo vendorUnit, T t) {
        // A load that ends after the controller's physical timeout is dropped, and neither the
        // controller nor the caller hears of it.
        if (adController.physicalTimeout()) return;
        adController.onAdReady(vendorUnit);
        T t2 = responseWrapper != null ? responseWrapper.wrap(vendorUnit, t) : t;

        wrapper.onLoaded(t2);

        if (t2 instanceof AdResponse) {
            adController.onAdResponse(vendorUnit, (AdResponse) t2);
        } else if (t2 instanceof List) {
            // For list results, only the first element is reported to the controller, so the list
            // must be non-empty and hold AdResponse items.
            List<AdResponse> adResponseList = (List<AdResponse>) t2;
            AdResponse adResponse = adResponseList.get(0);
            adController.onAdResponse(vendorUnit, adResponse);

        }
    }
}
