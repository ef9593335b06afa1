/*
 * Finds a cached, unexpired ad for a set of physical ad positions and hands it out wrapped for
 * display, while serving as the show controller that reports the ad's events. load stores the
 * position ids and calls _load, which asks getVendorUnitIds for the matching vendor units sorted
 * by floor price, then scans the shared CacheStore pool in that order. Fetched entries are removed
 * from the pool, and their reqId and physicalId are kept in fields. The wrapper gets this object
 * as its controller, so the later click, show, error and video-complete reports reuse those stored
 * values.
 */
package com.qb.adsdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.EncryptUtils;
import com.qb.adsdk.util.Objects;

import ad.policy.AdInfo;
import ad.policy.AdPolicyManager;
import ad.policy.AdSdkManager;
import ad.policy.ReportManager;
import app.keybehavior.KeyBehaviorManager;
import ad.policy.core.ext.cache.CacheStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AdCacheController<T> implements IAdShowController {

    private AdPolicyManager mPolicyManager = AdSdkManager.SdkHolder.instance.policyManager;
    /**
     * Replaced on every load call and read only through _load.
     */
    private String[] physicalIds;
    private boolean isHighPrice;
    /**
     * physicalId and reqId come from the last entry fetched by _load and stay until the next
     * successful fetch. Before the first fetch they are null, and every report below uses them.
     */
    private String physicalId;
    private String reqId;

    /**
     * 获取广告类型
     */
    public abstract String adType();

    /**
     * 由子类对广告源对象进行包装, 在调用 show 之前进行一些包装
     */
    public abstract T wrap(IAdShowController adController, AdInfo vendorUnit, T source);

    // 是否只获取高价广告物料
    public void setHighPrice(boolean highPrice) {
        // Read by getVendorUnitIds: when true, only plain vendor units with a floor price above
        // zero are kept. Bidding vendors are added either way.
        isHighPrice = highPrice;
    }

    // 未实现的行为回传
    @Override
    public void adClose(AdInfo vInfo, AdResponse adResponse) {

    }

    // 未实现的行为回传
    @Override
    public void adReward(AdInfo vInfo) {

    }

    @Override
    public void adClick(AdInfo vInfo, AdResponse adResponse) {
        // The unit id, floor price and platform come from the response actually shown. The floor
        // price is sent as a string together with the reqId of the cached request.
        String adUnitId = adResponse.getAdUnitId();
        int adFloorPrice = adResponse.getAdFloorPrice();
        String adPlatform = adResponse.getAdPlatform();

        ReportManager.ReportManagerHolder.instance.reportEventPair(reqId, vInfo, 5, 0, null, 0, adUnitId, adPlatform, String.valueOf(adFloorPrice));
    }

    @Override
    public void adShowError(AdInfo vInfo, int code, String message) {
        ReportManager.ReportManagerHolder.instance.reportEventPair(reqId, vInfo, 9, code, message, 0, "", "", "");
    }

    @Override
    public void adShown(AdInfo vInfo, AdResponse adResponse) {
        // Impression time is saved under the fetched entry's physicalId before the show is
        // reported, and the key-behavior hook then receives the SDK context and the same unit id
        // and floor price.
        String adUnitId = adResponse.getAdUnitId();
        int adFloorPrice = adResponse.getAdFloorPrice();
        String adPlatform = adResponse.getAdPlatform();

        // 曝光成功后记录频次
        AdSdkManager.SdkHolder.instance.filterMgr.saveImpressionTime(physicalId, vInfo);
        ReportManager.ReportManagerHolder.instance.reportEventPair(reqId, vInfo, 3, 0, null, 0, adUnitId, adPlatform, String.valueOf(adFloorPrice));
        KeyBehaviorManager.SingletonHolder.INSTANCE.onShow(AdSdkManager.SdkHolder.instance.context, vInfo, adUnitId, adFloorPrice);
    }

    @Override
    public void adVideoComplete(AdInfo vInfo) {
        ReportManager.ReportManagerHolder.instance.reportEvent(reqId, vInfo, 12, 0, null, 0);
    }

    /**
     * 获取广告物料缓存
     */
    private T _load() {
        // Units arrive sorted by floor price, highest first, so the outer loop returns the
        // highest-priced unit that has a usable cache entry. With floors 500, 300 and 100, the 500
        // unit is checked first.
        List<AdInfo> vendorUnitIds = getVendorUnitIds(adType(), physicalIds);

        if (Objects.isEmpty(vendorUnitIds)) {
            return null;
        }

        // The array of unit ids is built only for the log line below.
        String[] unitIds = new String[vendorUnitIds.size()];
        int index = 0;
        for (AdInfo vendorUnit : vendorUnitIds) {
            unitIds[index++] = vendorUnit.unitId;
        }

        QBAdLog.d("AdCacheContronller#_load 是否只包括高价代码位({}) 代码位列表: {}", isHighPrice, Arrays.toString(unitIds));

        // 从缓存池中获取缓存, 如果已经过期了就清理
        CacheStore cacheStore = CacheStore.Holder.instance;
        CacheStore.CacheEntry fetched = null;
        for (AdInfo vendorUnit : vendorUnitIds) {
            String unitId = vendorUnit.unitId;
            if (TextUtils.isEmpty(unitId)) {
                continue;
            }
            // The per-unit list in the shared pool is changed in place through the iterator, so an
            // entry that is handed out is not handed out again.
            List<CacheStore.CacheEntry> entries = cacheStore.cacheMap.get(unitId);
            if (entries == null || entries.isEmpty()) {
                continue;
            }

            Iterator<CacheStore.CacheEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CacheStore.CacheEntry entry = iterator.next();
                Object data = entry.data;
                if (data instanceof AdResponse) {
                    AdResponse response = (AdResponse) data;
                    // Unless this is a mix entry of unitType 20 being asked for by a native unit,
                    // the entry leaves the pool whether or not it has expired. An expired entry is
                    // reported and the scan goes on with the next entry of the same unit.
                    if (!entry.adInfo.type.equals("mix") || entry.adInfo.vendorType != 20 || !vendorUnit.type.equals("native")) {
                        iterator.remove();
                        if (response.isExpired()) {
                            cacheStore.onCacheExpired(vendorUnit);
                            continue;
                        }
                        fetched = entry;
                        break;
                    }
                    // 混合类型的单条缓存给原生代码位使用时, 包装成列表
                    if (!response.isExpired()) {
                        List<Object> wrapped = new ArrayList<>();
                        wrapped.add(entry.data);
                        CacheStore.CacheEntry copy = new CacheStore.CacheEntry<>();
                        copy.physicalId = entry.physicalId;
                        copy.reqId = entry.reqId;
                        copy.adInfo = entry.adInfo;
                        copy.priority = entry.priority;
                        copy.data = wrapped;
                        iterator.remove();
                        fetched = copy;
                        break;
                    }
                    // An expired mix entry here is only reported, and the scan moves on to the
                    // next entry.
                    cacheStore.onCacheExpired(vendorUnit);
                } else {
                    if (data instanceof List) {
                        List list = (List) data;
                        // This is the reverse case: a native list requested by a mix unit of
                        // unitType 20.
                        if (vendorUnit.type.equals("mix") && vendorUnit.vendorType == 20 && entry.adInfo.type.equals("native")) {
                            // 原生类型的列表缓存给混合代码位使用时, 只取出一条
                            if (!list.isEmpty()) {
                                Object single = null;
                                int size = list.size();
                                // Each expired item passed is reported once, and the first
                                // unexpired item is removed from the list in place. For example,
                                // [expired, valid, valid] gives one expiry report and returns the
                                // second item, and the list keeps two items for later loads.
                                for (int i = 0; i < size; i++) {
                                    Object item = list.get(i);
                                    if (item instanceof AdResponse) {
                                        if (!((AdResponse) item).isExpired()) {
                                            list.remove(i);
                                            single = item;
                                            break;
                                        }
                                        cacheStore.onCacheExpired(vendorUnit);
                                    }
                                }
                                if (single != null) {
                                    // The entry leaves the pool only when its last item has been
                                    // taken.
                                    if (list.size() == 0) {
                                        iterator.remove();
                                    }
                                    CacheStore.CacheEntry copy = new CacheStore.CacheEntry<>();
                                    copy.physicalId = entry.physicalId;
                                    copy.reqId = entry.reqId;
                                    copy.adInfo = entry.adInfo;
                                    copy.priority = entry.priority;
                                    copy.data = single;
                                    fetched = copy;
                                    break;
                                }
                                // No unexpired item was found, so the entry stays in the pool and
                                // the scan moves on.
                                continue;
                            }
                        } else if (!list.isEmpty()) {
                            // 过滤掉已过期的广告
                            List<Object> valid = new ArrayList<>();
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                Object item = list.get(i);
                                if (item instanceof AdResponse) {
                                    if (!((AdResponse) item).isExpired()) {
                                        valid.add(item);
                                    } else {
                                        cacheStore.onCacheExpired(vendorUnit);
                                    }
                                }
                            }
                            if (!valid.isEmpty()) {
                                entry.data = valid;
                                iterator.remove();
                                fetched = entry;
                                break;
                            }
                        }
                    }
                    // Reached for data that is neither a response nor a list, for empty lists, and
                    // for lists with no valid item outside the cross-type case. Such entries are
                    // dropped from the pool.
                    iterator.remove();
                }
            }

            // Nothing usable was found for this unit, so the next, lower-priced unit is tried.
            if (fetched == null) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("CacheManager#getCache: 从缓存池中获取广告 {} {} 无", unitId, entries);
                }
                continue;
            }
            if (QBAdLog.isDebug()) {
                QBAdLog.d("CacheManager#getCache: 从缓存池中获取广告 {} {} {}", unitId, entries, fetched);
            }
            break;
        }

        if (fetched != null) {
            QBAdLog.d("AdCacheContronller#_load getCache: {}", fetched);

            reqId = fetched.reqId; // 使用缓存对应的reqId进行曝光等事件的上报
            physicalId = fetched.physicalId;
            // Depending on the branch taken, the data is a single response or a list, and it is
            // cast to T without a check. Passing this as the controller routes the wrapper's
            // events back to the report methods above.
            return wrap(this, fetched.adInfo, (T) fetched.data);
        } else {
            QBAdLog.d("AdCacheContronller#_load 没有缓存");
        }

        return null;
    }

    private List<AdInfo> getVendorUnitIds(String type, String[] physicalIds) {
        // Returns null when there is no policy config, no ads map or no position ids, and an empty
        // list when nothing matched.
        AdPolicyConfig policyConfig = mPolicyManager.policyConfig;
        Map<String, AdPolicyConfig.UnitConfig> adsMap = policyConfig == null ? null : policyConfig.getAds();
        if (adsMap == null) {
            return null;
        }

        if (Objects.isEmpty(physicalIds)) {
            return null;
        }

        List<AdPolicyConfig.VendorUnitConfig> vendorUnitIds = new ArrayList<>();
        Map<AdPolicyConfig.VendorUnitConfig, String> unitPhysicalIds = new IdentityHashMap<>();
        for (String physicalId : physicalIds) {

            // Position ids that are missing from the config, or whose type differs from adType,
            // add no units.
            AdPolicyConfig.UnitConfig vendorUnitConfig = adsMap.get(physicalId);
            if (vendorUnitConfig == null) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("AdCacheController#getVendorUnitIds: current physicalId {} has not unit", physicalId);
                }
                continue;
            }

            // 广告类型不匹配
            if (!type.equals(vendorUnitConfig.getType())) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("AdCacheController#getVendorUnitIds: current physicalId {} 广告物理位类型不匹配", physicalId);
                }
                continue;
            }

            int start = vendorUnitIds.size();
            for (AdPolicyConfig.VendorUnit vendorUnit : vendorUnitConfig.getVendors()) {
                if (vendorUnit == null) {
                    continue;
                }

                List<AdPolicyConfig.VendorUnitConfig> units = vendorUnit.getUnits();
                if (units == null) {
                    continue;
                }

                for (AdPolicyConfig.VendorUnitConfig vendorUnit2 : units) {
                    if (vendorUnit2 == null) {
                        continue;
                    }

                    // 只取高价代码位
                    if (isHighPrice) {
                        if (vendorUnit2.getAdFloorPrice() > 0) {
                            vendorUnitIds.add(vendorUnit2);
                        }
                        continue;
                    }
                    vendorUnitIds.add(vendorUnit2);
                }
            }

            // Bidding vendors of each matched position are appended as they are and are not
            // filtered by isHighPrice.
            vendorUnitIds.addAll(vendorUnitConfig.getBiddingVendors());
            for (int i = start; i < vendorUnitIds.size(); i++) {
                unitPhysicalIds.put(vendorUnitIds.get(i), physicalId);
            }
        }

        Map<String, AdInfo> uniques = new LinkedHashMap<>();
        if (!vendorUnitIds.isEmpty()) {
            // 按底价从高到低排序
            Collections.sort(vendorUnitIds, new Comparator<AdPolicyConfig.VendorUnitConfig>() {
                @Override
                public int compare(AdPolicyConfig.VendorUnitConfig o1, AdPolicyConfig.VendorUnitConfig o2) {
                    // Sorts by floor price, highest first. For 100 against 300, the result is 300
                    // - 100 = 200, which is positive, so the 300 unit sorts first.
                    return o2.getAdFloorPrice() - o1.getAdFloorPrice();
                }
            });

            // 转换
            int index = 0;
            for (AdPolicyConfig.VendorUnitConfig b : vendorUnitIds) {
                AdInfo n = new AdInfo();
                // This is the position id under which the unit was found in the config.
                n.physicalId = unitPhysicalIds.get(b);
                n.type = type;
                n.vendor = b.getVendor();
                n.unitId = b.getUnitId();
                n.reqInterval = b.getReqInterval();
                n.maxImpression = b.getMaxImpression();
                n.vendorType = b.getType();
                n.adFloorPrice = b.getAdFloorPrice();
                n.parallelSort = b.getParallelSort();
                n.ext = b.getExt();
                n.infoId = EncryptUtils.nextId();
                // index records the unit's position in the sorted order.
                n.itemIndex = index++;
                // Keyed by unit id. A repeated unit id keeps the list position of its first
                // occurrence but holds the AdInfo built last, including that one's index.
                uniques.put(b.getUnitId(), n);
            }
        }

        List<AdInfo> results = new ArrayList<>();
        for (String key : uniques.keySet()) {
            AdInfo adRequestInfo = uniques.get(key);
            results.add(adRequestInfo);
        }
        return results;
    }

    /**
     * 从缓存中加载广告
     *
     * @param physicalIds 广告物理位Id
     */
    public T load(Context context, String[] physicalIds) {
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdCacheContronller#onStartLoad: phy {}", Arrays.toString(physicalIds));
        }

        // Stored first because _load reads the ids only from this field. Each call replaces the
        // previous ids.
        this.physicalIds = physicalIds;
        return _load();
    }

}
