/*
 * One ad unit as the loader and the reports see it. createUnitInfo fills a placement-level info
 * (unitId = placement id, adType); AdBaseController.buildUnit fills one per vendor code slot
 * (adUnitId = placement id, unitId = the vendor's code id, vendor key, prices, the request id)
 * and AdLoader adds what the vendor adapter and the reports need (slot, platform, cache key).
 * Adapters set scene/title/style fields as they show. AdInfoItem is one waterfall tier.
 */
package ad.policy;

import java.util.List;

public class AdInfo {
    public String unitId;
    public String adUnitId;
    public String adType;
    public String type;
    public int vendorType;
    public String strategyId;
    public String groupId;
    public int strategySort;
    public String ext;
    public String vendor;
    public String codeType;
    public int reqInterval;
    public int maxImpression;
    public int adFloorPrice;
    public int unitSort;
    public int parallelSort;
    public String infoId;
    public int itemIndex;
    public String requestId;
    public String physicalId;
    public boolean bidding;
    public int bidFloor;
    public int cacheTime;
    public String cacheKey;
    /** The bidding slot's current price: its eCPM once loaded (previousPrice keeps the one before). */
    public int price;
    public int previousPrice;
    public String adSlot;
    public String slotId;
    public String adId;
    public String version;
    public String vendorUnits;
    public String title;
    public int firstPrice;
    public long adStartTime;
    public long adPresentTime;
    public String appId;
    public int platform;
    public String posId;
    /** The ad type, as FirstAdECPMManager files the first eCPM under it. */
    public String context;
    public String stateKey;
    public String scene;
    public String sceneId;
    public String tip;
    public int style;
    public int styleType;
    public String styleConfig;

    public static class AdInfoItem {
        public List<AdInfo> infos;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnitId=" + adUnitId + ", vendor=" + vendor + ", unitId=" + unitId + ", type=" + type
                + ", bidding=" + bidding + ", adFloorPrice=" + adFloorPrice + ", price=" + price
                + ", requestId=" + requestId + '}';
    }
}
