/*
 * Base for per-slot show controllers that turn display events into reports. adShown, adClick,
 * adClose and adShowError each send a ReportManager event with a numeric code, and the
 * response-based ones add unit id, platform and floor price. adShown also records the impression
 * time, the first eCPM, key behaviour and a per-unit timestamp. takeCachedResponse pops a cached
 * response for the slot and hands it to the subclass's buildResponse.
 */
package adsdk.controller;

import android.content.Context;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.internal.FirstAdECPMManager;
import com.qb.adsdk.internal.IAdShowController;
import com.qb.adsdk.util.Objects;

import ad.policy.AdInfo;
import ad.policy.AdSdkManager;
import ad.policy.ReportManager;
import app.keybehavior.KeyBehaviorManager;
import ads.cache.AdCache;
import ads.cache.CacheData;

import java.util.List;

public abstract class AdShowControllerBase<T extends AdResponse> implements IAdShowController {

    /**
     * Slot key used for impression filtering and for the cache lookup in takeCachedResponse.
     */
    public final String slotId;

    public AdShowControllerBase(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void adReward(AdInfo adInfo) {
        // no ops
    }

    @Override
    public void adClick(AdInfo adInfo, AdResponse response) {
        final String adUnitId = response.getAdUnitId();
        final int adFloorPrice = response.getAdFloorPrice();
        final String adPlatFormInner = response.getAdPlatform();
        // Event code 5 is sent for clicks, 3 for shows, 8 for closes, 9 for show errors and 12 for
        // video completion.
        ReportManager.ReportManagerHolder.instance.reportEventPair(adInfo.adSlot, adInfo, 5, 0, null, 0L, adUnitId, adPlatFormInner, String.valueOf(adFloorPrice));
    }

    @Override
    public void adVideoComplete(AdInfo adInfo) {
        ReportManager.ReportManagerHolder.instance.reportEvent(adInfo.adSlot, adInfo, 12, 0, null, 0L);
    }

    @Override
    public void adShown(AdInfo adInfo, AdResponse response) {
        AdSdkManager.SdkHolder.instance.checkReport("qilw_sdk_show", null);

        final String adUnitId = response.getAdUnitId();
        final int adFloorPrice = response.getAdFloorPrice();
        final String adPlatFormInner = response.getAdPlatform();
        AdSdkManager.SdkHolder.instance.filterMgr.saveImpressionTime(slotId, adInfo);
        ReportManager.ReportManagerHolder.instance.reportEventPair(adInfo.adSlot, adInfo, 3, 0, null, 0L, adUnitId, adPlatFormInner, String.valueOf(adFloorPrice));
        FirstAdECPMManager.show(adInfo.context, String.valueOf(adFloorPrice));
        KeyBehaviorManager.SingletonHolder.INSTANCE.onShow(AdSdkManager.SdkHolder.instance.context, adInfo, adUnitId, adFloorPrice);
        // The key is "c-" plus the unit id, so each unit keeps only its latest show time in
        // milliseconds.
        AdSdkManager.SdkHolder.instance.context.getSharedPreferences("qb_ad_request_router", Context.MODE_PRIVATE).edit().putLong("c-" + adUnitId, System.currentTimeMillis()).apply(); // 记录本次展示时间
    }

    @Override
    public void adClose(AdInfo adInfo, AdResponse response) {
        final String adUnitId = response.getAdUnitId();
        final int adFloorPrice = response.getAdFloorPrice();
        final String adPlatFormInner = response.getAdPlatform();
        ReportManager.ReportManagerHolder.instance.reportEventPair(adInfo.adSlot, adInfo, 8, 0, null, 0L, adUnitId, adPlatFormInner, String.valueOf(adFloorPrice));
    }

    @Override
    public void adShowError(AdInfo adInfo, int error, String message) {
        // Show errors carry the error code and message, but unit, platform and price are sent
        // empty because no response is passed in.
        ReportManager.ReportManagerHolder.instance.reportEventPair(adInfo.adSlot, adInfo, 9, error, message, 0L, "", "", "");
    }

    public T takeCachedResponse() {
        final AdCache adCache = AdSdkManager.SdkHolder.instance.adCache;
        // removeExpired runs before the read, so the entry taken has already been through that
        // pruning.
        adCache.removeExpired(slotId);
        List list = (List) adCache.cacheMap.get(slotId);
        AdResponse response;
        // An empty list yields null; otherwise the first entry is removed, so each cached response
        // is handed out once.
        if (Objects.isEmpty(list)) {
            response = null;
        } else {
            response = ((CacheData) list.remove(0)).response;
        }
        if (response == null) {
            return null;
        }
        // The subclass wraps the raw response together with the AdInfo it carries.
        return (T) buildResponse((T) response, response.getAdInfo());
    }

    public abstract AdResponse buildResponse(T response, AdInfo adInfo);
}
