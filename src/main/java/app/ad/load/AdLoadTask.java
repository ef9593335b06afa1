/*
 * Runs one load request for an ad unit. With ads enabled it stamps the controller with a request
 * id and time, reports the request and resolves the unit's vendor groups; if that lookup fails, it
 * reports the failure and ends through failWith. It then builds a BidSession and an
 * AdBiddingController that share the controller. From there it either answers at once from the ad
 * cache, or starts each bidding vendor in its own slot and the serial non-bidding chain in a final
 * slot, then schedules a timeout on the SDK handler. With ads disabled it fails with AD_DISABLE.
 */
package app.ad.load;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.EncryptUtils;
import com.qb.adsdk.util.NetUtils;
import com.qb.adsdk.util.Objects;
import com.qb.adsdk.util.SPUtils;

import ad.policy.AdException;
import ad.policy.AdInfo;
import ad.policy.AdPolicyManager;
import ad.policy.ReportManager;
import ads.cache.AdCache;
import app.ad.fill.AdFillHelper;
import ad.bidding.AdBiddingController;
import ad.bidding.BidSlotCallback;
import ad.bidding.BiddingTimeoutTask;
import ad.bidding.SlotCallbackAdapter;
import ad.load.serial.AdSerialController;
import app.ad.sdk.internal.load.session.BidSession;
import ad.policy.ConfigCallback;
import ad.policy.AdSdkManager.SdkHolder;

import java.util.Iterator;
import java.util.List;

public final class AdLoadTask implements Runnable {
    public final AdBaseController controller;
    public final ConfigCallback listener;
    public final String unitId;

    public AdLoadTask(AdBaseController controller, ConfigCallback listener, String unitId) {
        this.controller = controller;
        this.listener = listener;
        this.unitId = unitId;
    }

    @Override
    public final void run() {
        AdBaseController controller = this.controller;
        ConfigCallback listener = this.listener;
        boolean isAdEnable = SdkHolder.instance.isAdEnable();
        if (isAdEnable) {
            // requestId must be set before fetchVendorUnits, because buildUnit copies the
            // controller's requestId into every AdInfo. requestTime is the base for the elapsed
            // time reported on failure.
            controller.requestId = EncryptUtils.nextId();
            controller.requestTime = System.currentTimeMillis();
            AdInfo unitInfo = SdkHolder.instance.policyManager.createUnitInfo(controller.adUnitId, controller.adType());
            SdkHolder.instance.checkReport("qilw_sdk_request", null);
            // Reported with 1 and zero elapsed time before any lookup. The failure path below
            // reports the same request id with 0, the error code and message, and the milliseconds
            // elapsed.
            ReportManager.ReportManagerHolder.instance.reportShowEvent(controller.requestId, unitInfo, 1, 0, "", 0L);
            try {
                controller.vendorUnits = controller.fetchVendorUnits(controller.adType(), controller.adUnitId);
            } catch (AdException ex) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.e("AdBootController#_load: error 广告位【{}】 code【{}】 message【{}】", controller.adUnitId, ex.getCode(), ex.getMessage());
                }
                AdInfo unit = SdkHolder.instance.policyManager.createUnitInfo(controller.adUnitId, controller.adType());
                ReportManager.ReportManagerHolder.instance.reportShowEvent(controller.requestId, unit, 0, ex.getCode(), ex.getMessage(), System.currentTimeMillis() - controller.requestTime);
                // failWith records the message for the unit, marks the controller failed and
                // notifies its listener; nothing else in this task runs afterwards.
                controller.failWith(ex.getCode(), ex.getMessage());
                return;
            }
            NetUtils.calc(SdkHolder.instance.context);
            BidSession session = controller.bidSession = new BidSession();
            // The session holds the controller as both controller and owner, and receives the
            // bidding outcome as bidding.callback.
            session.controller = session.owner = controller;
            AdBiddingController bidding = new AdBiddingController<>();
            bidding.controller = controller;
            bidding.callback = session;
            AdPolicyConfig.UnitConfig config = SdkHolder.instance.policyManager.getUnitConfig(controller.getAdUnitId());
            boolean adRequest = config != null && config.isBidRequest();
            AdCache cache = SdkHolder.instance.adCache;
            String adUnitId = bidding.controller.getAdUnitId();
            // Expired entries are removed first, so a cache holding only stale ads counts as
            // empty.
            cache.removeExpired(adUnitId);
            boolean cacheNotEmpty = Objects.isNotEmpty((List) cache.cacheMap.get(adUnitId));
            // With a cached ad and no bid request configured for the unit (or no unit config at
            // all), no network load starts and the session is told at once that the unit loaded.
            if (cacheNotEmpty && !adRequest) {
                QBAdLog.d("AdBiddingController#load 缓存中有广告，忽略请求，直接返回填充");
                BootListener callback = bidding.callback;
                if (callback != null) {
                    callback.onLoaded();
                }
            } else {
                bidding.entries = bidding.controller.getBiddingUnits();
                bidding.entryAdInfos = bidding.controller.getVendorUnits();
                int bidSlots = Objects.len(bidding.entries);
                int bidNormalSlots = Objects.len(bidding.entryAdInfos);
                bidding.startTime = System.currentTimeMillis();
                // No bidding units and no vendor groups means there is nothing to load, so the
                // session gets error 0.
                if (bidSlots == 0 && bidNormalSlots == 0) {
                    BootListener callback = bidding.callback;
                    callback.onError(0, "代码位数据位空");
                } else {
                    // 竞价渠道各占一个位置，非竞价链条合占最后一个位置
                    int size = bidSlots + (bidNormalSlots > 0 ? 1 : 0);
                    // For example, 2 bidding vendors and 3 vendor groups give size 3: slots 0 and
                    // 1 hold the vendors, and slot 2, always size - 1, holds the whole serial
                    // chain.
                    bidding.slots = new AdFillHelper<>();
                    bidding.slots.init(size);
                    // Every slot is set to status 1 before any bidding loader or the serial chain
                    // is started.
                    for (int i = 0; i < bidding.slots.size; i++) {
                        bidding.slots.adsStatus[i] = 1;
                    }
                    int len = bidding.entries.size();
                    for (int i = 0; i < len; i++) {
                        AdInfo entry = (AdInfo) bidding.entries.get(i);
                        // Each bidding vendor loads on its own and reports through an adapter
                        // bound to slot i, which is also its position in entries.
                        AdLoader.load(bidding.controller.getContext(), entry, bidding.controller.getAdParam(), bidding.controller.adType(), new SlotCallbackAdapter<>(bidding, i));
                    }
                    if (bidNormalSlots > 0) {
                        if (cacheNotEmpty) { // 有缓存，直接使用
                            // This branch is reached only when the unit is configured for bid
                            // requests. The cached ad fills the serial slot as winner without any
                            // serial loading, while the bidding vendors above still load.
                            AdResponse currentAd = SdkHolder.instance.adCache.getCachedAd(bidding.controller.getAdUnitId());
                            bidding.winner = currentAd;
                            bidding.onSuccess(size - 1, currentAd);
                        } else {
                            // The serial chain receives the vendor groups, their count and a start
                            // index, and reports into the last slot through BidSlotCallback.
                            AdSerialController serial = new AdSerialController<>();
                            serial.controller = bidding.controller;
                            serial.callback = new BidSlotCallback<>(bidding, size - 1);
                            serial.planGroups = serial.controller.getVendorUnits();
                            serial.count = serial.planGroups.size();
                            serial.index = 0;
                            AdPolicyManager policyManager = SdkHolder.instance.policyManager;
                            AdPolicyConfig.UnitConfig serialConfig;
                            boolean flowJumpEnable;
                            // Flow jump counts as disabled when there is no policy config or no
                            // unit config.
                            if (policyManager.policyConfig != null
                                    && (serialConfig = policyManager.getUnitConfig(serial.controller.getAdUnitId())) != null) {
                                flowJumpEnable = serialConfig.isFlowJumpEnable();
                            } else {
                                flowJumpEnable = false;
                            }
                            if (flowJumpEnable) {
                                Integer price = SPUtils.get(SdkHolder.instance.context, "qb_ad_jump_prices", serial.controller.getAdUnitId(), -1);
                                if (price != -1) {
                                    // Picks the start group from the recorded price, comparing it
                                    // with the floor price of each group's first unit. An equal
                                    // floor stops at that group, and a lower floor stops one group
                                    // before it. Groups with no units are skipped but still
                                    // counted. With floors [500, 300, 100], price 300 gives 1,
                                    // price 400 gives 0, and price 50 matches nothing and gives 0.
                                    Iterator iterator = serial.planGroups.iterator();
                                    int idx = 0;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            // 没有匹配到价格，从头开始
                                            idx = 0;
                                            break;
                                        }
                                        List<AdInfo> infos = ((AdInfo.AdInfoItem) iterator.next()).infos;
                                        if (!Objects.isEmpty(infos)) {
                                            int adFloorPrice = infos.get(0).adFloorPrice;
                                            if (price > adFloorPrice) {
                                                idx--;
                                                break;
                                            } else if (price == adFloorPrice) {
                                                break;
                                            }
                                        }
                                        idx++;
                                    }
                                    QBAdLog.d("AdSerialController#load: compute price->index 【{}】 【{}】", price, idx);
                                    policyManager = SdkHolder.instance.policyManager;
                                    AdPolicyConfig.UnitConfig jumpConfig;
                                    int offset;
                                    if (policyManager.policyConfig != null
                                            && (jumpConfig = policyManager.getUnitConfig(serial.controller.getAdUnitId())) != null) {
                                        offset = jumpConfig.getFlowJumpIndex();
                                    } else {
                                        offset = 0;
                                    }
                                    // The configured jump index is subtracted and the result
                                    // clamped to 0..count-1. For example, idx 1 with offset 1
                                    // gives 0, and idx -1 (a price above the first floor) also
                                    // ends at 0.
                                    serial.index = Math.max(Math.min(idx - offset, serial.count - 1), 0);
                                } else {
                                    // No price is recorded for this unit, so the chain starts at
                                    // the first group.
                                    serial.index = 0;
                                }
                            } else {
                                // With flow jump disabled, the index stays 0 and the chain runs in
                                // fallbackMode.
                                serial.fallbackMode = true;
                            }
                            serial.loadActual();
                        }
                    }
                    AdPolicyConfig.UnitConfig unitConfig = SdkHolder.instance.policyManager.getUnitConfig(bidding.controller.getAdUnitId());
                    // The timeout is 4000 ms when the unit has no config, otherwise the configured
                    // adTimeout.
                    long adTimeout = unitConfig == null ? 4000L : unitConfig.getAdTimeout();
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdBiddingController#_load start 广告位【{}】 timeout【{}】", bidding.controller.getAdUnitId(), adTimeout);
                    }
                    // The timeout task is kept in bidding.timeoutRunnable and is scheduled only
                    // after slots were started, never on the cache-only or empty paths.
                    BiddingTimeoutTask runnable = (BiddingTimeoutTask) (bidding.timeoutRunnable = new BiddingTimeoutTask(bidding, adTimeout));
                    SdkHolder.instance.handler.postDelayed(runnable, adTimeout);
                }
            }
        } else {
            // With ads disabled, the request fails through the controller held by the listener,
            // which must be a ControllerWrapper; no request id is generated and nothing is
            // reported.
            Err err = Err.AD_DISABLE;
            int code = err.code;
            String msg = err.msg;
            ((ControllerWrapper) listener).controller.failWith(code, msg);
        }
    }
}
