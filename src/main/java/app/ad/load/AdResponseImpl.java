/*
 * Snapshot of an AdResponse's unit id, platform, floor price, parameters and ad info, exposed
 * through the public QBAdResponse interface. Each value is read once in the constructor and the
 * source response itself is not kept, so later changes to what it returns are not reflected here.
 */
package app.ad.load;

import com.qb.adsdk.api.QBAdResponse;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public class AdResponseImpl implements QBAdResponse {

    public String adUnitId;
    public String adPlatform;
    public int adFloorPrice;
    public AdParam adParam;
    public AdInfo adInfo;

    public AdResponseImpl(AdResponse response) {
        adUnitId = response.getAdUnitId();
        adPlatform = response.getAdPlatform();
        adFloorPrice = response.getAdFloorPrice();
        adParam = response.getAdParam();
        adInfo = response.getAdInfo();
    }

    @Override
    public int getAdFloorPrice() {
        return adFloorPrice;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdPlatform() {
        return adPlatform;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        // Labels adUnitId as mAdCodeId and prefixes the other fields with m in the output.
        return "AdResponse{" +
                "mAdCodeId='" + adUnitId + '\'' +
                ", mAdPlatform='" + adPlatform + '\'' +
                ", mAdFloorPrice=" + adFloorPrice +
                ", mAdParam=" + adParam +
                ", mAdInfo=" + adInfo +
                '}';
    }
}
