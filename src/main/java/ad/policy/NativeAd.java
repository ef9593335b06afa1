/*
 * Native express format: load comes from BaseAd with a NativeController. Both show overloads take
 * one response from the unit's NativeExpressCache and render it into the given container. Unlike
 * the interstitial and reward formats, show here does not call reportOnce, and an empty cache is
 * reported straight through the interaction listener.
 */
package ad.policy;

import android.view.ViewGroup;

import com.qb.adsdk.api.QBAdResponse;
import com.qb.adsdk.api.QBNativeAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.constant.Err;

import adsdk.controller.AdShowControllerBase;

import app.ad.load.AdBaseController;
import app.ad.load.AdResponseImpl;

import java.util.List;

public class NativeAd extends BaseAd<List<AdNativeExpressResponse>> implements QBNativeAd {

    public final AdShowControllerBase<AdNativeExpressResponse> cache;

    public NativeAd(String unitId, AdParam adParam) {
        super(unitId, adParam);
        cache = new NativeExpressCache(unitId);
    }

    @Override
    public AdBaseController createController() {
        return new NativeController();
    }

    @Override
    public QBAdResponse show(ViewGroup container, String scene, AdNativeExpressResponse.AdNativeExpressInteractionListener interactionListener) {
        // The local name cache hides the cache field and holds the response that was taken.
        AdNativeExpressResponse cache = this.cache.takeCachedResponse();
        if (cache == null) {
            Err err = Err.AD_SHOW_ERROR_NO_CACHE;
            interactionListener.onAdShowError(err.code, err.msg);
            return null;
        }
        cache.show(container, scene, interactionListener);
        return new AdResponseImpl(cache);
    }

    @Override
    public QBAdResponse show(ViewGroup container, String scene, int index, AdNativeExpressResponse.AdNativeExpressInteractionListener interactionListener) {
        AdNativeExpressResponse cache = this.cache.takeCachedResponse();
        if (cache == null) {
            Err err = Err.AD_SHOW_ERROR_NO_CACHE;
            interactionListener.onAdShowError(err.code, err.msg);
            return null;
        }
        cache.show(container, scene, index, interactionListener);
        return new AdResponseImpl(cache);
    }
}
