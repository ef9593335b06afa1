/*
 * Bridges the internal BootListener to the public AdLoadListener. On success it does not receive
 * the ad directly: it takes the unit's current cached ad, wraps it, reports the fill with the
 * elapsed time, and passes it on. A success signal with an empty cache becomes error -90030.
 */
package app.ad.load;

import com.qb.adsdk.api.AdLoadListener;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import ad.policy.ReportManager;
import ad.policy.AdSdkManager.SdkHolder;

public class AdLoadAdapter implements BootListener {

    public final long startTime;
    public final AdLoadListener adLoadListener;
    public final String adUnitId;

    public AdLoadAdapter(String adUnitId, AdLoadListener listener) {
        this.adUnitId = adUnitId;
        this.adLoadListener = listener;
        // Elapsed time in the fill report is measured from construction, so the adapter should be
        // built when the request starts.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onError(int code, String message) {
        if (adLoadListener != null) {
            // Errors are forwarded with an empty unit id.
            adLoadListener.onError("", code, message);
        }
    }

    @Override
    public void onLoaded() {
        if (adLoadListener != null) {
            AdResponse ad = SdkHolder.instance.adCache.getCachedAd(adUnitId);
            if (ad != null) {
                AdResponseImpl adResponseImpl = new AdResponseImpl(ad);
                AdInfo adInfo = adResponseImpl.adInfo;
                long time = System.currentTimeMillis() - startTime;
                ReportManager.ReportManagerHolder.instance.reportShowEvent(adInfo.requestId, adInfo, 2, 0, "", time);

                adLoadListener.onLoaded(adResponseImpl);
            } else {
                onError(-90030, "广告位填充后无缓存");
            }
        }
    }
}
