/*
 * Per-unit reward cache built on the raw AdShowControllerBase type, so it accepts responses of
 * several formats. It wraps each one so it can be served through the reward video show path.
 */
package ad.policy;

import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.internal.AdRewardVideoResponseWithFullVideoWrapper;
import com.qb.adsdk.internal.AdRewardVideoResponseWithInterWrapper;
import com.qb.adsdk.internal.AdRewardVideoResponseWithNativeWrapper;
import com.qb.adsdk.internal.AdRewardVideoResponseWithSplashWrapper;
import com.qb.adsdk.internal.AdRewardVideoResponseWrapper;

import adsdk.controller.AdShowControllerBase;

public class RewardCache extends AdShowControllerBase {


    public RewardCache(String slotId) {
        super(slotId);
    }


    /**
     * The wrapper is chosen by runtime type, tested in this order: reward, full video,
     * interstitial, splash, then native express. An object that matches several types gets the
     * first matching wrapper, and an unknown type gives null.
     */
    @Override
    public AdResponse buildResponse(AdResponse adCache, AdInfo adInfo) {
        if (adCache instanceof AdRewarResponse) {
            return new AdRewardVideoResponseWrapper((AdRewarResponse) adCache, adInfo, this);
        } else if (adCache instanceof AdFullVideoResponse) {

            return new AdRewardVideoResponseWithFullVideoWrapper((AdFullVideoResponse) adCache, adInfo, this);
        } else if (adCache instanceof AdInterstitialResponse) {

            return new AdRewardVideoResponseWithInterWrapper((AdInterstitialResponse) adCache, adInfo, this);
        } else if (adCache instanceof AdSplashResponse) {

            return new AdRewardVideoResponseWithSplashWrapper((AdSplashResponse) adCache, adInfo, this);
        } else if (adCache instanceof AdNativeExpressResponse) {
            return new AdRewardVideoResponseWithNativeWrapper((AdNativeExpressResponse) adCache, adInfo, this);
        }
        return null;
    }
}
