/*
 * Interstitial format: load comes from BaseAd with an InterstitialController. show takes one
 * response from the unit's InterstitialCache, passes its ad info to reportOnce and shows it in the
 * given activity. When the cache is empty, the error goes to the listener and show returns null.
 */
package ad.policy;

import android.app.Activity;

import com.qb.adsdk.api.QBAdResponse;
import com.qb.adsdk.api.QBInterstitialAd;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.constant.Err;


import adsdk.controller.AdShowControllerBase;

import app.ad.load.AdBaseController;
import app.ad.load.AdResponseImpl;

public class InterstitialAd extends BaseAd<AdInterstitialResponse> implements QBInterstitialAd {

    public final AdShowControllerBase<AdInterstitialResponse> cache;

    public InterstitialAd(String unitId, AdParam adParam) {
        super(unitId, adParam);
        cache = new InterstitialCache(unitId);
    }

    @Override
    public AdBaseController createController() {
        return new InterstitialController();
    }

    @Override
    public QBAdResponse show(Activity activity, String scene, AdInterstitialResponse.AdInterstitialInteractionListener interactionListener) {
        AdInterstitialResponse adInterstitialResponse = this.cache.takeCachedResponse();
        if (adInterstitialResponse == null) {
            // With nothing cached the caller's listener gets the show error.
            Err err = Err.AD_SHOW_ERROR_NO_CACHE;
            interactionListener.onAdShowError(err.code, err.msg);
            return null;
        }
        reportOnce(adInterstitialResponse.getAdInfo());
        adInterstitialResponse.show(activity, scene, interactionListener);
        return new AdResponseImpl(adInterstitialResponse);
    }
}
