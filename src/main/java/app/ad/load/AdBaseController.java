/*
 * Holds the base state and callbacks for loading one ad unit. AdLoadTask stamps requestId and
 * requestTime, then calls fetchVendorUnits, which checks the unit's policy config and turns it
 * into AdInfo objects. Bidding vendors go into biddingUnits, and non-bidding vendors go into
 * vendorUnits as ordered groups. Outcomes come back through onLoaded, onError or failWith; each
 * passes adReqStatus through the shouldUpdate check before forwarding to listener.
 */
package app.ad.load;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.EncryptUtils;
import com.qb.adsdk.util.SPUtils;

import ad.policy.AdException;
import ad.policy.AdInfo;
import ad.policy.AdParam;
import ad.policy.AdPolicyManager;
import app.ad.sdk.internal.load.session.BidSession;
import ad.policy.AdSdkManager.SdkHolder;
import lib.ad.item.parser.ClickAdItemParser;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseController implements AdController, BootListener {
    public Context context;
    public AdParam adParam;
    public String adUnitId;
    public String requestId;
    public BootListener listener;

    public List<AdInfo.AdInfoItem> vendorUnits;
    /**
     * Read from SdkHolder once, when the controller is constructed, not on each call.
     */
    public AdPolicyManager policyManager = SdkHolder.instance.policyManager;
    /**
     * Filled by fetchVendorUnits, which appends to it and never clears it.
     */
    public List<AdInfo> biddingUnits = new ArrayList<>();
    public long requestTime = 0L;
    public BidSession bidSession = null;
    /*
     * 广告请求状态：0 初始，2 加载成功，3 加载失败
     */
    public int adReqStatus = 0;
    public boolean started = false;

    @Override
    public void markStarted() {
        started = true;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public List<AdInfo> getBiddingUnits() {
        return biddingUnits;
    }

    @Override
    public List<AdInfo.AdInfoItem> getVendorUnits() {
        return vendorUnits;
    }

    public final AdInfo buildUnit(String unitId, String requestId, int i, AdPolicyConfig.UnitConfig config, int unitSort,
            AdPolicyConfig.VendorUnitConfig info) {
        // Copies strategy fields from the unit config and vendor fields from the vendor config,
        // then assigns a fresh infoId. i is the unit's position inside its group, and unitSort is
        // the group's sort.
        AdInfo u = new AdInfo();
        u.adUnitId = unitId;
        u.requestId = requestId;

        u.strategyId = config.getStrategyId();
        u.groupId = config.getGroupId();
        u.strategySort = config.getStrategySort();
        u.type = config.getType();
        u.ext = config.getExt();

        u.vendor = info.getVendor();
        u.codeType = info.getCodeType();
        u.unitId = info.getUnitId();
        u.reqInterval = info.getReqInterval();
        u.maxImpression = info.getMaxImpression();
        u.vendorType = info.getType();
        u.adFloorPrice = info.getAdFloorPrice();
        u.unitSort = unitSort;
        u.parallelSort = info.getParallelSort();
        u.bidFloor = info.getBidFloor();
        u.cacheTime = info.getCacheTime();
        // ext is set twice, so the vendor config's value replaces the unit config's value set
        // above.
        u.ext = info.getExt();

        u.infoId = EncryptUtils.nextId();
        u.itemIndex = i;
        return u;
    }


    /**
     * @return 非竞价链条中的渠道分组列表
     * @throws AdException ex
     */
    public final List<AdInfo.AdInfoItem> fetchVendorUnits(String adType, String adUnitId) throws AdException {
        AdPolicyConfig.UnitConfig config = policyManager.getUnitConfig(adUnitId);
        // The checks run in order: missing config, then type mismatch, then disabled. Each one is
        // thrown as an AdException carrying that Err's code and message.
        if (config == null) {
            Err notFound = Err.AD_PHY_NOT_FOUND;
            throw new AdException(notFound.code, notFound.msg);
        }

        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdController#getVendorUnitIds: {}", config.toString());
        }
        if (!adType.equals(config.getType())) {
            Err match = Err.AD_PHY_TYPE_NOT_MATCH;
            throw new AdException(match.code, match.msg);
        }

        if (!config.isEnable()) {
            Err disableStatus = Err.AD_PHY_DISABLE;
            throw new AdException(disableStatus.code, disableStatus.msg);
        }

        List<AdInfo.AdInfoItem> vendorUnits = new ArrayList<>();

        // 竞价渠道
        List<AdPolicyConfig.VendorUnitConfig> biddingVendors = config.getBiddingVendors();
        QBAdLog.d("biddingVendors: {}", biddingVendors.size());
        for (AdPolicyConfig.VendorUnitConfig info : biddingVendors) {
            // Bidding units always get item index 0 and unit sort 0, are flagged bidding, and go
            // into the biddingUnits field rather than the returned list.
            AdInfo adInfo = buildUnit(adUnitId, requestId, 0, config, 0, info);
            adInfo.bidding = true;
            biddingUnits.add(adInfo);
        }
        for (AdPolicyConfig.VendorUnit customUnit : config.getVendors()) {
            // The jump price is read from shared preferences for every group; -1 means none is
            // stored.
            Integer jumpPrice = SPUtils.get(SdkHolder.instance.context, "qb_ad_jump_prices", adUnitId, -1);
            // When a price is stored, every group is kept, so AdLoadTask can then choose the
            // serial start group by price.
            if (jumpPrice == -1) {
                // 开启流量跳跃且没有记录价格时，跳过非首次请求的渠道分组
                boolean firstReq = customUnit == null || !config.isFlowJumpEnable() || customUnit.isFirstReq();
                if (!firstReq) {
                    continue;
                }
            }
            // Each kept group becomes one AdInfoItem in config order, with its units numbered from
            // 0 and sharing the group's sort.
            AdInfo.AdInfoItem adInfoItem = new AdInfo.AdInfoItem();
            adInfoItem.infos = new ArrayList<>();
            vendorUnits.add(adInfoItem);
            int i = 0;
            for (AdPolicyConfig.VendorUnitConfig info : customUnit.getUnits()) {
                AdInfo unit = buildUnit(adUnitId, requestId, i, config, customUnit.getSort(), info);
                adInfoItem.infos.add(unit);
                i++;
            }
        }
        return vendorUnits;
    }

    public final void failWith(int code, String msg) {
        // Records the message in loadStatus under this unit id before updating the status and
        // notifying, which onError does not do.
        SdkHolder.instance.loadStatus.put(adUnitId, msg);
        if (ClickAdItemParser.shouldUpdate(adReqStatus, 3)) {
            adReqStatus = 3;
        }
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public int getAdReqStatus() {
        return adReqStatus;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onError(int code, String message) {
        // The status changes to 3 only where shouldUpdate allows it, but the listener, when set,
        // is notified either way.
        if (ClickAdItemParser.shouldUpdate(adReqStatus, 3)) {
            adReqStatus = 3;
        }
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onLoaded() {
        // The same check applies for status 2 on success before the call is forwarded to the
        // listener.
        if (ClickAdItemParser.shouldUpdate(adReqStatus, 2)) {
            adReqStatus = 2;
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }
}
