/*
 * Read-only view of one ad-unit load that loaders query: unit id, type, request status,
 * parameters, unit lists and context, plus a start marker.
 */
package app.ad.load;

import android.content.Context;

import ad.policy.AdInfo;
import ad.policy.AdParam;

import java.util.List;

public interface AdController {

    // 获取当前广告位id
    String getAdUnitId();

    String adType();

    int getAdReqStatus();

    AdParam getAdParam();

    List<AdInfo> getBiddingUnits();

    List<AdInfo.AdInfoItem> getVendorUnits();

    void markStarted();

    Context getContext();
}
