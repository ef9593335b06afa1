/*
 * Collects each ad slot's load result, then picks one winner across real-time bidding and
 * waterfall responses once every slot has settled. The per-slot callbacks onSuccess and onFailure
 * and the timeout task all write into slots and call finishBidding when slots.isComplete() reports
 * true. finishBidding runs its selection only once. It ranks filled responses by eCPM for bidding
 * entries and by floor price for waterfall ones, sends win and loss notifications, caches a
 * bidding winner and reports to callback.
 */
package ad.bidding;

import android.util.Pair;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.AdResponseEx;
import com.qb.adsdk.util.Objects;

import ad.policy.AdInfo;
import ad.policy.AdSdkManager;
import app.ad.fill.AdFillHelper;
import app.ad.load.AdLoader;
import app.ad.load.BootListener;
import app.ad.load.PolicyHolder;
import lib.ad.item.parser.ClickAdItemParser;

import java.util.ArrayList;
import java.util.List;

public class AdBiddingController<T extends AdResponse>
        extends PolicyHolder implements BiddingCallback<T> {

    /**
     * Used only to log how long the auction took.
     */
    public long startTime;

    /**
     * 来自缓存的广告
     */
    public T winner;

    /**
     * 是否完成竞价
     */
    public boolean biddingDone = false;

    /**
     * 各广告位的加载状态：2 已填充，3 加载失败，4 超时
     */
    public AdFillHelper<T> slots;
    /**
     * When non-empty, the last slot acts as the waterfall fallback and may be filled from the
     * placement cache.
     */
    public List<AdInfo.AdInfoItem> entryAdInfos;
    public List<AdInfo> entries;
    public BootListener callback;
    /**
     * Removed from the shared handler by finishBidding so the timeout cannot fire after the
     * auction ends.
     */
    public Runnable timeoutRunnable;


    /**
     * Error code -300 is stored as status 4, the same state the timeout task writes, and every
     * other code as 3. Either way the slot stops pending, so the last outstanding failure can
     * trigger finishBidding.
     */
    public void onFailure(int slot, String msg, int errCode, String reason) {
        if (errCode == -300) {
            slots.setAdStatus(slot, 4, null);
        } else {
            slots.setAdStatus(slot, 3, null);
        }
        if (slots.isComplete()) {
            finishBidding();
        }
    }

    public void onSuccess(int slot, T response) {
        controller.markStarted();
        // 瀑布流兜底：最后一个广告位优先取用缓存
        if (Objects.len(entryAdInfos) > 0 && slot == slots.size - 1) {
            // A cached ad for the placement takes precedence over the response just delivered to
            // the last slot.
            AdResponse response1 = AdSdkManager.SdkHolder.instance.adCache.getCachedAd(controller.getAdUnitId());
            if (response1 != null) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("瀑布流填充：当前填充的代码位情况 {}", response1 == response ? "相同" : "不一致");
                }
                winner = (T) response1;
                ((AdFillHelper) slots).setAdStatus(slot, 2, response1);
            } else {
                slots.setAdStatus(slot, 2, response);
            }
        } else {
            slots.setAdStatus(slot, 2, response);
        }
        if (slots.isComplete()) {
            finishBidding();
        }
    }

    // 选出价格最高的广告，其余参与bidding的广告发送竞价失败通知
    public final void finishBidding() {
        QBAdLog.d("AdBiddingController#startBidding completed {} dt {} ", biddingDone, System.currentTimeMillis() - startTime);
        // Cancelled before the biddingDone check, so every call, including late ones, clears any
        // pending timeout.
        if (timeoutRunnable != null) {
            AdSdkManager.SdkHolder.instance.handler.removeCallbacks(timeoutRunnable);
        }
        // Guards against a second pass, for example when the timeout task and the last slot
        // callback both see a complete set.
        if (biddingDone) {
            return;
        }
        biddingDone = true;

        // Filled responses are kept with their slot index in slot order, and this order decides
        // ties below.
        ArrayList<Pair<Integer, AdResponse>> responses = new ArrayList<>();
        for (int i = 0; i < slots.size; i++) {
            if (ClickAdItemParser.isFilled(slots.adsStatus[i])) {
                responses.add(Pair.create(i, (AdResponse) slots.adsById.get(i)));
            }
        }
        // No slot filled: report no fill without sending any notifications.
        if (responses.isEmpty()) {
            QBAdLog.d("AdBiddingController#startBidding 无广告填充 {}", slots);
            callback.onError(Err.AD_NO_FILL.code, Err.AD_NO_FILL.msg);
            return;
        } else if (QBAdLog.isDebug()) {
            for (Pair<Integer, AdResponse> response : responses) {
                AdResponseEx<?> adResponseEx = new AdResponseEx<>(response.second);
                if (isBidding(adResponseEx)) {
                    QBAdLog.d("AdBiddingController#startBidding 当前填充bidding广告的信息 平台【{}】 代码位【{}】 ecpm【{}】",
                            adResponseEx.getAdPlatform(),
                            adResponseEx.getAdUnitId(),
                            adResponseEx.getECPM());
                } else {
                    QBAdLog.d("AdBiddingController#startBidding 当前填充瀑布流广告的信息 平台【{}】 代码位【{}】 ecpm【{}】",
                            adResponseEx.getAdPlatform(),
                            adResponseEx.getAdUnitId(),
                            adResponseEx.getAdFloorPrice());
                }
            }
        }

        Pair<Integer, AdResponse> success = null;
        ArrayList<AdResponseEx<?>> failures = new ArrayList<>();

        for (Pair<Integer, AdResponse> pair : responses) {
            AdResponseEx<?> rsp = new AdResponseEx<>(pair.second);
            AdInfo adInfo = null;
            try {
                // A failing getAdInfo leaves adInfo null, which skips only the floor check.
                adInfo = rsp.getAdInfo();
            } catch (Exception ignored) {
            }
            if (adInfo != null && adInfo.bidding) {
                // A bidding ad below its bidFloor becomes a loser, for example eCPM 200 against a
                // floor of 300.
                if (rsp.getECPM() < adInfo.bidFloor) {
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdBiddingController#startBidding 当前填充广告低于平台设置的底价 忽略 平台【{}】 代码位【{}】 ecpm【{}】 底价【{}】",
                                rsp.getAdPlatform(),
                                rsp.getAdUnitId(),
                                rsp.getECPM(), adInfo.bidFloor);
                    }
                    failures.add(rsp);
                    continue;
                }
            }

            if (success != null) {
                AdResponseEx<?> maxRspEx = new AdResponseEx<>(success.second);

                // Bidding entries compete on returned eCPM and waterfall entries on floor price,
                // so both kinds share one scale.
                int maxPrice = isBidding(maxRspEx) ? maxRspEx.getECPM() : maxRspEx.getAdFloorPrice();
                int rspPrice = adInfo != null && adInfo.bidding ? rsp.getECPM() : rsp.getAdFloorPrice();

                // Ties keep the earlier slot. Only bidding losers go into failures, and a beaten
                // waterfall response is dropped without notification.
                if (maxPrice >= rspPrice) {
                    if (adInfo != null && adInfo.bidding) {
                        failures.add(rsp);
                    }
                    continue;
                }
                if (isBidding(maxRspEx)) {
                    failures.add(maxRspEx);
                }
            }
            // Example: slot 0 waterfall with floor 500, then slot 1 bidding at eCPM 800. At slot
            // 1, 500 < 800, so slot 0 is dropped silently and slot 1 becomes success.
            success = pair;
        }

        if (success != null) {
            // 保存缓存
            AdResponseEx<?> maxRspEx = new AdResponseEx<>(success.second);
            int maxPrice;
            if (isBidding(maxRspEx)) {
                maxPrice = maxRspEx.getECPM();
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("AdBiddingController#startBidding 当前bidding竞价成功 平台【{}】 代码位【{}】 ecpm【{}】",
                            maxRspEx.getAdPlatform(), maxRspEx.getAdUnitId(), maxPrice);
                }
                // Only a bidding winner is cached, under the placement id and for a duration
                // derived from its cacheTime. An ad that came from the cache is not stored again.
                if (winner != success.second) {
                    AdSdkManager.SdkHolder.instance.adCache.cacheAd(controller.getAdUnitId(), success.second, AdLoader.getCacheDuration(maxRspEx.getAdInfo().cacheTime));
                } else {
                    QBAdLog.d("AdBiddingController#startBidding 当前获胜代码位为缓存中的，忽略存储");
                }
            } else {
                maxPrice = maxRspEx.getAdFloorPrice();
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("AdBiddingController#startBidding 当前瀑布流竞价成功 平台【{}】 代码位【{}】 ecpm【{}】",
                            maxRspEx.getAdPlatform(), maxRspEx.getAdUnitId(), maxPrice);
                }
            }

            // Tracks the highest-priced loser, whose price is passed as the second price in the
            // win notification.
            AdResponseEx<?> maxFailResponse = null;

            for (AdResponseEx<?> fail : failures) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("AdBiddingController#startBidding 当前竞价失败 平台【{}】 代码位【{}】 最高ecpm【{}】",
                            fail.getAdPlatform(),
                            fail.getAdUnitId(),
                            maxPrice);
                }
                if (maxFailResponse == null) {
                    maxFailResponse = fail;
                } else if (maxFailResponse.getPriceFromBiddingOrWaterfalls() < fail.getPriceFromBiddingOrWaterfalls()) {
                    maxFailResponse = fail;
                }
                // The ad that came from the cache gets no loss notification, here or in the
                // no-winner branch.
                if (winner != fail.t) {
                    // 竞价失败
                    fail.sendLossNotification(maxPrice, 1, "2");
                }
            }

            if (isBidding(maxRspEx)) {
                // This is 0 when no bidding response lost, for example when a bidding winner beat
                // only waterfall ads.
                int failPrice = maxFailResponse != null ? maxFailResponse.getPriceFromBiddingOrWaterfalls() : 0;
                if (winner != maxRspEx.t) {
                    // 发送竞价成功
                    maxRspEx.sendWinNotification(maxPrice, failPrice);
                }
            }
            callback.onLoaded();
        } else {
            // 竞价失败
            for (AdResponseEx<?> responseEx : failures) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("AdBiddingController#startBidding 当前竞价失败 平台【{}】 代码位【{}】 最高ecpm【{}】",
                            responseEx.getAdPlatform(),
                            responseEx.getAdUnitId(),
                            responseEx.getAdFloorPrice());
                }
                if (winner != responseEx.t) {
                    responseEx.sendLossNotification(responseEx.getAdFloorPrice(), 1, "2");
                }
            }
            callback.onError(Err.AD_NO_FILL.code, Err.AD_NO_FILL.msg);
        }
    }

    private static boolean isBidding(AdResponseEx<?> r) {
        try {
            AdInfo info = r.getAdInfo();
            return info != null && info.bidding;
        } catch (Exception e) {
            return false;
        }
    }
}
