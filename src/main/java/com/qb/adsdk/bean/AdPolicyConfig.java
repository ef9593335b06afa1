/*
 * The ad policy the policy server sends (Base64 of gzip JSON, parsed by AdPolicyManager and cached
 * as JSON in prefs): the global switch and reason, the policy version, the refresh interval
 * (sdkCfg), the report config (actCfg), the vendor app configs keyed by vendor key, and the ad
 * units keyed by placement id. A unit holds its bidding vendors and its waterfall tiers (each a
 * list of vendor code slots); field names are the JSON names.
 */
package com.qb.adsdk.bean;

import java.util.List;
import java.util.Map;

public class AdPolicyConfig {
    private String latestVersion;
    private boolean enable;
    private String reason;
    private boolean closeBaohuo;
    private SdkCfg sdkCfg;
    private Map<String, Object> adCfg;
    private ActCfg actCfg;
    private Map<String, VendorConfig> vendors;
    private Map<String, UnitConfig> ads;

    public String getLatestVersion() { return latestVersion; }
    public void setLatestVersion(String latestVersion) { this.latestVersion = latestVersion; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public String getReason() { return reason; }
    public boolean isCloseBaohuo() { return closeBaohuo; }
    public void setCloseBaohuo(boolean closeBaohuo) { this.closeBaohuo = closeBaohuo; }
    public SdkCfg getSdkCfg() { return sdkCfg; }
    public void setSdkCfg(SdkCfg sdkCfg) { this.sdkCfg = sdkCfg; }
    public Map<String, Object> getAdCfg() { return adCfg; }
    public void setAdCfg(Map<String, Object> adCfg) { this.adCfg = adCfg; }
    public ActCfg getActCfg() { return actCfg; }
    public void setActCfg(ActCfg actCfg) { this.actCfg = actCfg; }
    public Map<String, VendorConfig> getVendors() { return vendors; }
    public void setVendors(Map<String, VendorConfig> vendors) { this.vendors = vendors; }
    public Map<String, UnitConfig> getAds() { return ads; }
    public void setAds(Map<String, UnitConfig> ads) { this.ads = ads; }

    /** internal: seconds between two policy fetches (0 = no limit). */
    public static class SdkCfg {
        public int internal;
    }

    /** Event report switches handed to QBReporter: on/off, flush interval, batch size, real-time events. */
    public static class ActCfg {
        public boolean open;
        public int internal;
        public int batch;
        public String[] realtime_event;
    }

    /** A vendor's app registration (what its SDK init needs). */
    public static class VendorConfig {
        public String appName;
        public String unionAppId;
    }

    /** One placement: its type ("splash", "reward_video", "interstitial", "native") and load rules. */
    public static class UnitConfig {
        private String type;
        private boolean enable;
        private String strategyId;
        private String groupId;
        private int strategySort;
        private String ext;
        private long adTimeout;
        private int cachePolicy;
        private boolean bidRequest;
        private boolean flowJumpEnable;
        private int flowJumpIndex;
        private boolean showPolicy;
        private int showPolicyPrice;
        private List<VendorUnitConfig> biddingVendors;
        private List<VendorUnit> vendors;

        public String getType() { return type; }
        public boolean isEnable() { return enable; }
        public String getStrategyId() { return strategyId; }
        public String getGroupId() { return groupId; }
        public int getStrategySort() { return strategySort; }
        public String getExt() { return ext; }
        public long getAdTimeout() { return adTimeout; }
        public int getCachePolicy() { return cachePolicy; }
        public boolean isBidRequest() { return bidRequest; }
        public boolean isFlowJumpEnable() { return flowJumpEnable; }
        public int getFlowJumpIndex() { return flowJumpIndex; }
        public boolean isShowPolicy() { return showPolicy; }
        public int getShowPolicyPrice() { return showPolicyPrice; }
        public List<VendorUnitConfig> getBiddingVendors() { return biddingVendors; }
        public List<VendorUnit> getVendors() { return vendors; }

        @Override
        public String toString() {
            return "UnitConfig{type=" + type + ", enable=" + enable + ", strategyId=" + strategyId
                    + ", adTimeout=" + adTimeout + ", bidding=" + biddingVendors + ", vendors=" + vendors + '}';
        }
    }

    /** A waterfall tier: its code slots, loaded in parallel; sort orders the tiers. */
    public static class VendorUnit {
        private int sort;
        private boolean firstReq;
        private List<VendorUnitConfig> units;

        public int getSort() { return sort; }
        public boolean isFirstReq() { return firstReq; }
        public List<VendorUnitConfig> getUnits() { return units; }

        @Override
        public String toString() {
            return "VendorUnit{sort=" + sort + ", units=" + units + '}';
        }
    }

    /**
     * One vendor code slot: vendor key, the vendor's code id, its type (20 = mix), floor price
     * (same scale as the vendor's eCPM), and for bidding slots the bid floor and how long a
     * won ad stays cached (cacheTime, seconds).
     */
    public static class VendorUnitConfig {
        private String vendor;
        private String codeType;
        private String unitId;
        private int reqInterval;
        private int maxImpression;
        private int type;
        private int adFloorPrice;
        private int parallelSort;
        private String ext;
        private int bidFloor;
        private int cacheTime;

        public String getVendor() { return vendor; }
        public String getCodeType() { return codeType; }
        public String getUnitId() { return unitId; }
        public int getReqInterval() { return reqInterval; }
        public int getMaxImpression() { return maxImpression; }
        public int getType() { return type; }
        public int getAdFloorPrice() { return adFloorPrice; }
        public int getParallelSort() { return parallelSort; }
        public String getExt() { return ext; }
        public int getBidFloor() { return bidFloor; }
        public int getCacheTime() { return cacheTime; }

        @Override
        public String toString() {
            return vendor + ":" + unitId + "@" + adFloorPrice;
        }
    }
}
