/*
 * Reward video format: load comes from BaseAd with a RewardController. show takes one response
 * from the unit's RewardCache, passes its ad info to reportOnce and shows it in the given
 * activity. When the cache is empty it sends an error and returns null.
 */
package ad.policy;

import android.app.Activity;

import com.qb.adsdk.api.QBAdResponse;
import com.qb.adsdk.api.QBRewardAd;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;


import adsdk.controller.AdShowControllerBase;

import app.ad.load.AdBaseController;
import app.ad.load.AdResponseImpl;

public class RewardAd extends BaseAd<AdRewarResponse> implements QBRewardAd {


    public final AdShowControllerBase<AdRewarResponse> cache;

    public RewardAd(String unitId, AdParam adParam) {
        super(unitId, adParam);
        this.cache = new RewardCache(unitId);
    }

    @Override
    public AdBaseController createController() {
        return new RewardController();
    }

    @Override
    public QBAdResponse show(Activity activity, String scene, AdRewarResponse.AdRewardInteractionListener interactionListener) {
        AdRewarResponse adRewarResponse = this.cache.takeCachedResponse();
        if (adRewarResponse == null) {
            // With nothing cached the caller's listener gets the show error.
            Err err = Err.AD_SHOW_ERROR_NO_CACHE;
            interactionListener.onAdShowError(err.code, err.msg);
            return null;
        }
        reportOnce(adRewarResponse.getAdInfo());
        adRewarResponse.show(activity, scene, interactionListener);
        return new AdResponseImpl(adRewarResponse);
    }
}
