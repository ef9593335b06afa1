/*
 * Shows a splash ad for one slot from responses held in a SplashCache, with SplashAdType supplying
 * the controller the base class uses. Each show call consumes one cached response, passes its ad
 * info to reportOnce, displays it and returns a wrapper.
 */
package ad.policy;

import android.view.ViewGroup;

import adsdk.controller.AdShowControllerBase;
import app.ad.load.AdBaseController;
import app.ad.load.AdResponseImpl;

import com.qb.adsdk.api.QBAdResponse;
import com.qb.adsdk.api.QBSplashAd;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.constant.Err;

public class SplashAd2 extends BaseAd<AdSplashResponse>  implements QBSplashAd {



    /**
     * Built in the constructor with the same slotId, so show only draws from this slot's cache.
     */
    public final AdShowControllerBase<AdSplashResponse> cache;

    public SplashAd2(String slotId, AdParam params) {
        super(slotId, params);
        cache = new SplashCache(slotId);
    }

    @Override
    public AdBaseController createController() {
        return new SplashAdType();
    }

    @Override
    public QBAdResponse show(ViewGroup viewGroup, String ext, AdSplashResponse.AdSplashInteractionListener listener) {
        AdSplashResponse re = cache.takeCachedResponse();
        // With nothing cached, the listener gets AD_SHOW_ERROR_NO_CACHE and the caller gets null,
        // so callers must check the return value.
        if (re == null) {
            com.qb.adsdk.constant.Err e = Err.AD_SHOW_ERROR_NO_CACHE;
            listener.onAdShowError(e.code,e.msg);
            return null;
        }
        reportOnce(re.getAdInfo());
        re.show(viewGroup, ext, listener);
        return new AdResponseImpl(re);
    }


}
