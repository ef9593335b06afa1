/*
 * Keeps cached ad responses in a list for each ad id. cacheAd wraps a response with its ranking
 * price and appends it, and it re-sorts the list only when a ChooseComparatorListener is set.
 * getCachedAd first drops expired entries and then returns the head of the list. An ad_expired
 * event is reported for each dropped entry, but only when context is set. cacheMap, context and
 * the listener are shared by all these calls.
 */
package ads.cache;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.Objects;

import ad.policy.AdInfo;
import ad.policy.AdSdkManager;
import ad.policy.ScoreComparator;
import app.ad.load.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdCache<T extends AdResponse> implements CacheSortable<T> {

    /**
     * Maps an ad id to its cached entries. A list exists only after the first cacheAd call for
     * that id.
     */
    public final HashMap<String, List<CacheData<T>>> cacheMap = new HashMap<>();

    public T getCachedAd(String adId) {
        // Expired entries are removed first, so the head returned is never expired at that moment.
        // The result is null when the id is unknown or its list is empty.
        removeExpired(adId);
        List<CacheData<T>> cacheDataList = cacheMap.get(adId);
        if (Objects.isEmpty(cacheDataList)) {
            return null;
        }
        return cacheDataList.get(0).response;
    }

    public boolean cacheAd(String adId, T response, long showTime) {
        boolean rst = false;
        CacheData<T> data = new CacheData<>();
        data.response = response;
        // Bidding ads are ranked by live ECPM and other ads by their floor price.
        if (response.getAdInfo().bidding) {
            data.price = response.getECPM();
        } else {
            data.price = response.getAdFloorPrice();
        }
        data.showTime = showTime;
        if (QBAdLog.isDebug()) {
            QBAdLog.d("存入缓存：{}", data);
        }
        List<CacheData<T>> cacheDataList;
        cacheDataList = cacheMap.get(adId);
        if (cacheDataList == null) {
            cacheDataList = new ArrayList<>();
            cacheMap.put(adId, cacheDataList);
        }
        cacheDataList.add(data);
        // Only the presence of the listener matters here. Without it the list stays in insertion
        // order and getCachedAd returns the oldest live entry.
        if (chooseComparatorListener != null) {
            Comparator comparator;
            AdPolicyConfig.UnitConfig unitConfig = AdSdkManager.SdkHolder.instance.policyManager.getUnitConfig(adId);
            // Units with a show policy use ScoreComparator with the policy price, or 0 if the
            // config is missing. Otherwise entries are sorted by price, highest first.
            if (unitConfig == null ? false : unitConfig.isShowPolicy()) {
                unitConfig = AdSdkManager.SdkHolder.instance.policyManager.getUnitConfig(adId);
                int price = unitConfig == null ? 0 : unitConfig.getShowPolicyPrice();
                comparator = new ScoreComparator(price);
            } else {
                comparator = CacheDataComparator.INSTANCE;
            }
            Collections.sort(cacheDataList, comparator);
        }
        if (QBAdLog.isDebug()) {
            QBAdLog.d("存入完成：{}", cacheMap);
        }
        // rst is never changed, so cacheAd always returns false.
        return rst;
    }

    public final boolean removeExpired(String adId) {
        List<CacheData<T>> cacheDataList = cacheMap.get(adId);
        if (cacheDataList == null) {
            return false;
        }
        // Iterator.remove allows deleting entries during the traversal without a
        // ConcurrentModificationException.
        Iterator<CacheData<T>> iterator = cacheDataList.iterator();
        while (iterator.hasNext()) {
            CacheData<T> next = iterator.next();
            if (next.response.isExpired()) {
                iterator.remove();
                AdInfo adInfo = next.response.getAdInfo();
                // The expired entry has already been removed, so a null context skips only the
                // event report.
                if (context == null) {
                    continue;
                }
                try {
                    //过期
                    String event = "ad_expired";
                    String unitId = String.valueOf(adInfo.unitId);
                    String platform = String.valueOf(adInfo.platform);
                    // Any exception from reporting is swallowed, so the remaining entries are
                    // still checked.
                    AdLoader.reportEvent(context, event, unitId, platform);
                } catch (Throwable throwable) {
                }
            }
        }
        return false;
    }

    /**
     * When set, cacheAd sorts each list after every insert.
     */
    public ChooseComparatorListener chooseComparatorListener;
    /**
     * Needed only for reporting ad_expired events.
     */
    public Context context;

    public void setOnChooseComparatorListener(ChooseComparatorListener listener) {
        chooseComparatorListener = listener;
    }
}
