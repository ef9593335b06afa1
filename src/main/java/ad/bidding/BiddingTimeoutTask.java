/*
 * Runs when a placement's load deadline passes. It lets the cache fill the last slot when
 * waterfall entries exist, marks every still-pending slot as timed out, and then asks the
 * controller to settle the auction if no slot is left open.
 */
package ad.bidding;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.Objects;

import ad.policy.AdSdkManager;
import app.ad.fill.AdFillHelper;
import lib.ad.item.parser.ClickAdItemParser;

public class BiddingTimeoutTask implements Runnable {

    public final AdBiddingController controller;
    /**
     * Used only in the debug log here.
     */
    public final long timeoutMillis;

    public BiddingTimeoutTask(AdBiddingController controller, long timeoutMillis) {
        this.controller = controller;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdBiddingController#_load 广告位请求超时 广告位【{}】 超时时间【{}】", controller.controller.getAdUnitId(), timeoutMillis);
        }
        // 瀑布流兜底：最后一个广告位取用缓存
        if (Objects.len(controller.entryAdInfos) > 0) {
            AdResponse response = AdSdkManager.SdkHolder.instance.adCache.getCachedAd(controller.controller.getAdUnitId());
            if (response != null) {
                AdFillHelper slots = controller.slots;
                // Status 2 means filled, so the last slot counts as filled with the cached ad even
                // if its own request never returned.
                controller.winner = response;
                slots.setAdStatus(slots.size - 1, 2, response);
            }
        }
        AdFillHelper<? extends AdResponse> slots = controller.slots;
        // 仍在加载中的广告位标记为超时 (4)
        for (int i = 0; i < slots.size; i++) {
            if (ClickAdItemParser.isPending(slots.adsStatus[i])) {
                slots.adsStatus[i] = 4;
            }
        }
        // If the controller has already finished, its biddingDone flag makes this finishBidding
        // call return early.
        if (controller.slots.isComplete()) {
            controller.finishBidding();
        }
    }
}
