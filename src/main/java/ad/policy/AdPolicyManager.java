/*
 * Keeps the ad policy the server returns, caches it in shared preferences and answers lookups of
 * unit and vendor-unit settings from it. loadPolicy limits how often it fetches, using the
 * interval in the current policy. It falls back to the cached copy, sends the request, and in the
 * response it Base64-decodes, gunzips and parses the JSON. It then merges the result into the held
 * policyConfig, saves it when the version changes and hands it to the listener. Every lookup reads
 * policyConfig and returns null until a cache read or a response has filled it. requestConfig
 * sends a separate request whose response is handled by CfgResponseHandler.
 */
package ad.policy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import ad.net.http.client.ApiParams;
import ad.net.http.client.HttpCall;
import ad.net.http.client.HttpResult;
import ad.net.http.client.JsonHttpResponseHandlerV2;
import ad.net.http.client.SdkHttpClient;
import ad.net.http.json.JsonCodec;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ApiV2Response;
import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DeviceUtils;
import com.qb.adsdk.util.HttpUtils;
import com.qb.adsdk.util.Objects;
import com.qb.adsdk.util.SPUtils;
import com.qb.report.QBReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

/**
 * 策略管理器
 */
public class AdPolicyManager {
    /**
     * Epoch milliseconds before which a throttled load is skipped; 0 means no throttled load has
     * run yet. Only loadPolicy sets it, and only when the policy carries a positive interval.
     */
    public long nextLoadTime = 0L;//下次加载配置的时间
    /**
     * Starts as true and is set to true again whenever a response brings a policy version that
     * differs from the held one.
     */
    public AtomicBoolean policyUpdated;
    /**
     * Null until readCachedPolicy or the first usable response fills it. Later responses copy
     * their fields into this same object instead of replacing it.
     */
    public AdPolicyConfig policyConfig;

    public AdPolicyManager() {
        new Handler();
        policyUpdated = new AtomicBoolean(true);
    }

    /**
     * Always returns a new AdInfo carrying unitId and adType. The strategy id, group, sort and ext
     * are filled only when the policy has an entry for unitId; otherwise they keep AdInfo's
     * defaults.
     */
    public AdInfo createUnitInfo(String unitId, String adType) {
        AdPolicyConfig.UnitConfig unitConfig = getUnitConfig(unitId);
        AdInfo unitInfo = new AdInfo();
        unitInfo.unitId = unitId;
        unitInfo.adType = adType;
        if (unitConfig != null) {
            unitInfo.strategyId = unitConfig.getStrategyId();  // 策略id
            unitInfo.groupId = unitConfig.getGroupId();
            unitInfo.strategySort = unitConfig.getStrategySort();
            unitInfo.ext = unitConfig.getExt();
        }
        return unitInfo;
    }

    /**
     * Returns null when no policy is loaded, when the policy has no ads map, or when unitId is not
     * a key in that map.
     */
    public AdPolicyConfig.UnitConfig getUnitConfig(String unitId) {
        if (this.policyConfig == null) {
            return null;
        }
        Map<String, AdPolicyConfig.UnitConfig> adMap = policyConfig.getAds();
        if (adMap == null) {
            return null;
        }
        return adMap.get(unitId);
    }

    /**
     * index selects a vendor entry of the unit and subIndex selects a unit inside it. For example,
     * with two vendors, index 1 and subIndex 0 give the first unit of the second vendor. Only the
     * upper bounds are checked, so both must be zero or more. An index past the end, an empty
     * vendor list or an empty unit list gives null.
     */
    public AdPolicyConfig.VendorUnitConfig getVendorUnitConfig(String unitId, int index, int subIndex) {
        List<AdPolicyConfig.VendorUnit> vendorUnitList = null;
        AdPolicyConfig.UnitConfig unitConfig = getUnitConfig(unitId);
        if (unitConfig != null) {
            vendorUnitList = unitConfig.getVendors();
        }
        if (Objects.isEmpty(vendorUnitList)) {
            return null;
        }
        if (index < vendorUnitList.size()) {
            AdPolicyConfig.VendorUnit vendorUnit = vendorUnitList.get(index);
            List<AdPolicyConfig.VendorUnitConfig> vendorUnitConfigs = null;
            if (vendorUnit != null) {
                vendorUnitConfigs = vendorUnit.getUnits();
            }
            if (Objects.isEmpty(vendorUnitConfigs)) {
                return null;
            }
            if (subIndex < vendorUnitConfigs.size()) {
                return vendorUnitConfigs.get(subIndex);
            }
        }
        return null;
    }

    /**
     * Does a linear scan over every vendor's units and returns the first unit whose id matches, so
     * with duplicate ids the earliest vendor wins. vendorunitId must be non-null because equals is
     * called on it.
     */
    public AdPolicyConfig.VendorUnitConfig findVendorUnitConfig(String unitId, String vendorunitId) {
        List<AdPolicyConfig.VendorUnit> vendorUnitList = null;
        AdPolicyConfig.UnitConfig unitConfig = getUnitConfig(unitId);
        if (unitConfig != null) {
            vendorUnitList = unitConfig.getVendors();
        }
        if (Objects.isEmpty(vendorUnitList)) {
            return null;
        }
        for (AdPolicyConfig.VendorUnit vendorUnit : vendorUnitList) {
            List<AdPolicyConfig.VendorUnitConfig> vendorUnitConfigs = vendorUnit.getUnits();
            if (Objects.isEmpty(vendorUnitConfigs)) {
                continue;
            }
            for (AdPolicyConfig.VendorUnitConfig vendorUnitConfig : vendorUnitConfigs) {
                if (vendorunitId.equals(vendorUnitConfig.getUnitId())) {
                    return vendorUnitConfig;
                }
            }
        }
        return null;
    }


    /**
     * Told the policy once a load ends: the held policy, or null when none could be had.
     */
    public interface PolicyCallback {
        void onPolicyLoaded(AdPolicyConfig policyConfig);
    }

    /**
     * 加载策略
     */
    public void loadPolicy(final Context context, final AdSdkConfig adSdkConfig, final String shortAd, final PolicyCallback callback) {
        //匹配拉取频率
        AdPolicyConfig.SdkCfg sdkCfg = this.policyConfig == null ? null : this.policyConfig.getSdkCfg();
        // Fetch interval in seconds, taken from the policy held at the time of the call. A missing
        // policy or a value of 0 turns throttling off, so the first call after start-up is never
        // throttled, because the cache is read only further down.
        int internal = sdkCfg == null ? 0 : sdkCfg.internal;
        boolean canLoad = true;
        if (internal > 0) {
            long nowTime = System.currentTimeMillis();
            QBAdLog.d("AdPolicyManager#canLoad: internal {} {} {}", internal, nextLoadTime, nowTime);
            // Example with internal = 300: a call at 1,000,000 ms sets nextLoadTime to 1,300,000.
            // A call at 1,200,000 is then blocked, and a call at 1,300,001 is allowed and moves
            // the limit to 1,600,001.
            if (nextLoadTime == 0L) {//没有时间记录，表明是第一次请求。
                canLoad = true;
                nextLoadTime = nowTime + (internal * 1000);//下次能够请求的时间
            } else if (nextLoadTime >= nowTime) {//现在时间在规定的时间之前，表明不能刷新
                canLoad = false;
            } else {//允许刷新
                canLoad = true;
                nextLoadTime = (nowTime + (internal * 1000));
            }
        }
        // A throttled call still goes through when a callback is given; only calls without a
        // callback are dropped. A dropped call leaves nextLoadTime unchanged.
        if (!canLoad && callback == null) {//不能刷新并且是是自动刷新的状态
            QBAdLog.d("AdPolicyManager#loadPolicy: canLoad false, ignore this time request.");
            return;
        }
        // An empty appId only logs a warning. The request still goes out, and the cache key then
        // becomes "AdPolicy--" followed by shortAd.
        final String appId = adSdkConfig == null ? "" : adSdkConfig.appId;
        if (TextUtils.isEmpty(appId))
            QBAdLog.w("App Id is null , please check init ");
        // The cache is read before the request so that its version can go into the request
        // parameters.
        if (this.policyConfig == null) {
            this.policyConfig = readCachedPolicy(context, appId, shortAd);
        }
        // getLatestVersion is concatenated with an empty string, so a null version is sent as the
        // text "null", while a missing policy sends an empty string.
        final String latestVersion = policyConfig != null ? (policyConfig.getLatestVersion() + "") : "";
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#loadPolicy: latestVersion = {}", latestVersion);
        }

        ApiParams params = HttpUtils.genCommonParams(adSdkConfig, latestVersion);
        SdkHttpClient cli = HttpUtils.getDefaultClient();
        //header key value
        if (adSdkConfig != null && adSdkConfig.headers != null && !adSdkConfig.headers.isEmpty()) {
            for (String key : adSdkConfig.headers.keySet()) {
                String value = adSdkConfig.headers.get(key);
                cli.headers.put(key, value);
            }
        }
        HttpUtils.fillHttpHeader(cli, adSdkConfig, context);
        //拉策略
        String apiUrl = DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl + "/adsdk/api/control/v3/ads";
        if (QBAdLog.isDebug()) {
            QBAdLog.d("c url = {} userCreateTime: {}", SdkHttpClient.buildRequestUrlForDebug(true, apiUrl, params), DeviceUtils.getFirstInstallDate(context));
        }
        // The start time is kept for the cost reported with code 105 when an enabled policy
        // arrives.
        final long requestStart = System.currentTimeMillis();
        // Code 104 marks the start of the request. Code 105 reports a successful, enabled policy,
        // and code 106 reports every failure below.
        ReportManager.ReportManagerHolder.instance.reportCode(104);

        // The handler is given the main looper. The callbacks below read and write policyConfig,
        // nextLoadTime's sibling state and the listener without any locking.
        cli.request(apiUrl, params, new JsonHttpResponseHandlerV2<ApiV2Response<String>>(context.getMainLooper()) {
            @Override
            public void onResponse(final HttpCall request, final HttpResult<ApiV2Response<String>> response) {
                // This flag alone decides whether policyUpdated is set and whether the policy is
                // written to the cache at the end.
                boolean newPolicy = false;
                // Each failure branch reports 106 with an Err code and a suffix naming the step
                // that failed. It then falls through to the cache fallback after the chain.
                if (!response.isSuccessful()) {
                    QBAdLog.w("AdPolicyManager#onResponse: code = {}", response.code);
                    ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_SERVE_EX.code, Err.AD_CONFIG_SERVE_EX.msg + "-" + response.code);
                } else {
                    ApiV2Response<String> body = response.body;
                    if (body == null) {
                        QBAdLog.w("AdPolicyManager#onResponse: body = null");
                        ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_DATA_EX.code, Err.AD_CONFIG_DATA_EX.msg + "-body");
                    } else {
                        int errCode = body.getCode();
                        // The server signals success with code 1; any other code is treated as a
                        // data error.
                        if (1 != errCode) {
                            QBAdLog.w("AdPolicyManager#onResponse: errCode = {}, errMsg = {}", errCode, body.getMsg());
                            ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_DATA_EX.code, Err.AD_CONFIG_DATA_EX.msg + "-" + errCode);
                        } else {
                            String data = body.getData();
                            if (data == null) {
                                QBAdLog.w("AdPolicyManager#onResponse: data = null");
                                ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_DATA_EX.code, Err.AD_CONFIG_DATA_EX.msg + "-data");
                            } else {
                                long startTime = System.currentTimeMillis();
                                // data carries gzip-compressed JSON in Base64. It is decoded, then
                                // inflated 1024 bytes at a time into byteArrayOutputStream. An
                                // IOException leaves json null.
                                byte[] decodedData = Base64.decode(data, Base64.DEFAULT);
                                ByteArrayInputStream byteArrayInputStream = null;
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int bytesRead;
                                GZIPInputStream gis = null;
                                String json = null;
                                try {
                                    byteArrayInputStream = new ByteArrayInputStream(decodedData);
                                    gis = new GZIPInputStream(byteArrayInputStream);
                                    while ((bytesRead = gis.read(buffer)) != -1) {
                                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                                    }
                                    // The inflated bytes are converted to text using the platform
                                    // default charset.
                                    json = byteArrayOutputStream.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (gis != null) {
                                        try {
                                            gis.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    if (byteArrayInputStream != null) {
                                        try {
                                            byteArrayInputStream.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    try {
                                        byteArrayOutputStream.close();
                                    } catch (IOException e) {
                                    }
                                }
                                // A null result is reported and skips the merge, so the held
                                // policy stays as it was.
                                AdPolicyConfig adPolicyConfig = new JsonCodec().fromJson(json, AdPolicyConfig.class);
                                if (adPolicyConfig == null) {
                                    ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_DATA_EX.code, Err.AD_CONFIG_DATA_EX.msg + "-config");
                                } else {
                                    // An enabled policy reports 105 with the elapsed time since
                                    // requestStart. A disabled one reports 106 with the server's
                                    // reason, but it is still merged below.
                                    if (adPolicyConfig.isEnable()) {
                                        long costTime = System.currentTimeMillis() - requestStart;
                                        ArrayList list = new ArrayList<>(1);
                                        list.add(ReportManager.ReportManagerHolder.instance.buildLoadReport(105, "", 0, "", costTime));
                                        ReportManager.ReportManagerHolder.instance.sendReports(new ReportDatas<>(list));
                                    } else {
                                        ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_ENABLE_EX.code, Err.AD_CONFIG_ENABLE_EX.msg + "-" + adPolicyConfig.getReason());
                                    }
                                    if (QBAdLog.isDebug()) {
                                        QBAdLog.d("AdPolicyManager#onResponse: GZIPUtils.uncompress(data) and json time {}", (System.currentTimeMillis() - startTime));
                                        QBAdLog.d("AdPolicyManager#onResponse: json {}", json);
                                    }
                                    // Without a held policy, any parsed response counts as new.
                                    // Otherwise it counts as new only when the server version is
                                    // non-empty and differs. For example, local "12" and server
                                    // "13" count as new; a server "" does not, so nothing is
                                    // written to the cache.
                                    if (policyConfig == null) {
                                        newPolicy = true;
                                    } else if (!TextUtils.isEmpty(adPolicyConfig.getLatestVersion())) {
                                        newPolicy = !adPolicyConfig.getLatestVersion().equals(policyConfig == null ? "" : policyConfig.getLatestVersion());
                                    }
                                    if (QBAdLog.isDebug()) {
                                        QBAdLog.d("AdPolicyManager#onResponse: 本地LatestVersion = {} 服务器端LatestVersion = {}, 是否有新的配置更新 {}",
                                                policyConfig == null ? "" : policyConfig.getLatestVersion(),
                                                adPolicyConfig.getLatestVersion(),
                                                newPolicy);
                                    }
                                    // An existing policy is never replaced here. When none was
                                    // held, the new object is adopted and the merge below then
                                    // copies its fields onto itself.
                                    if (newPolicy) {
                                        if (policyConfig == null) {
                                            policyConfig = adPolicyConfig;
                                        }
                                        policyUpdated.set(true);
                                    }
                                    // Vendors and ads are replaced only when the response has
                                    // non-empty ones, so a response that omits them keeps the old
                                    // maps. All the other fields are overwritten, even with null.
                                    if (policyConfig != null) {
                                        if (adPolicyConfig.getVendors() != null && !adPolicyConfig.getVendors().isEmpty()) {
                                            policyConfig.setVendors(adPolicyConfig.getVendors());
                                        }
                                        if (adPolicyConfig.getAds() != null && !adPolicyConfig.getAds().isEmpty()) {
                                            policyConfig.setAds(adPolicyConfig.getAds());
                                        }
                                        policyConfig.setLatestVersion(adPolicyConfig.getLatestVersion());
                                        policyConfig.setEnable(adPolicyConfig.isEnable());
                                        policyConfig.setCloseBaohuo(adPolicyConfig.isCloseBaohuo());
                                        policyConfig.setSdkCfg(adPolicyConfig.getSdkCfg());
                                        policyConfig.setAdCfg(adPolicyConfig.getAdCfg());
                                        policyConfig.setActCfg(adPolicyConfig.getActCfg());
                                        // The activity config is passed on to QBReporter. A
                                        // missing realtime_event is passed as an empty list. Any
                                        // Throwable is logged, so the merge is not aborted.
                                        AdPolicyConfig.ActCfg actCfg = adPolicyConfig.getActCfg();
                                        if (actCfg != null) {
                                            try {
                                                QBReporter.setRemoteConfig(actCfg.open, actCfg.internal, actCfg.batch, actCfg.realtime_event == null ? Collections.emptyList() : Arrays.asList(actCfg.realtime_event));
                                            } catch (Throwable e) {
                                                QBAdLog.w("AdPolicyManager#onResponse: setRemoteConfig error {}", String.valueOf(e));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The policy is saved only when the version changed. The key
                // "AdPolicy-<appId>-<shortAd>" matches the one readCachedPolicy uses. If every
                // step failed and nothing is held, the cache is used instead.
                if (policyConfig != null) {
                    if (newPolicy) {
                        SPUtils.setString(context, "AdPolicy-" + appId + "-" + shortAd, new JsonCodec().toJson(policyConfig));
                    }
                } else {
                    policyConfig = readCachedPolicy(context, appId, shortAd);
                }
                // The listener is called on every response path, including failures, and it may
                // receive null.
                if (callback != null) {
                    callback.onPolicyLoaded(policyConfig);
                }
            }

            @Override
            public void onFailure(final HttpCall request, Throwable t) {
                QBAdLog.w("AdPolicyManager#onFailure: {} {}", request.isCanceled(), t.getMessage());
                ReportManager.ReportManagerHolder.instance.reportError(106, Err.AD_CONFIG_NETWORK_EX.code, Err.AD_CONFIG_NETWORK_EX.msg + "-" + t.getMessage());
                // Unlike onResponse, a network failure always replaces the held policy with the
                // cached copy, which is null when nothing is cached.
                policyConfig = readCachedPolicy(context, appId, shortAd);
                if (callback != null) {
                    callback.onPolicyLoaded(policyConfig);
                }
            }

            @Override
            public void onFinish() {
                QBAdLog.d("AdPolicyManager#onFinish: ");
            }
        });
    }

    /**
     * 从缓存中读取策略
     */
    public final AdPolicyConfig readCachedPolicy(final Context context, final String appId, final String shortAd) {
        // Returns null when nothing is stored under the key, when the stored text is empty, or
        // when parsing throws. A parse error is logged rather than thrown.
        String text = SPUtils.getString(context, "AdPolicy-" + appId + "-" + shortAd, null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JsonCodec serializer = new JsonCodec();
        AdPolicyConfig config = null;
        try {
            config = serializer.fromJson(text, AdPolicyConfig.class);
        } catch (Exception e) {
            QBAdLog.e(e, "AdPolicyManager#readPolicyConfigparse error");
        }
        return config;
    }


    /**
     * adSdkConfig must be non-null because its fields are read directly. This request is not
     * throttled, invokes no callback, and passes its response to CfgResponseHandler.
     */
    public void requestConfig(Context context, AdSdkConfig adSdkConfig, String shortAd) {
        String apiUrl = DeviceInfoProvider.DeviceInfoHolder.instance.sdkApiUrl + "/adsdk/api/control/cfg";
        ApiParams params = HttpUtils.genCommonParams(adSdkConfig, "");
        params.put("deviceId", adSdkConfig.deviceId);
        params.put("appId", adSdkConfig.appId);
        SdkHttpClient cli = HttpUtils.getDefaultClient();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("cfg url = {}", SdkHttpClient.buildRequestUrlForDebug(true, apiUrl, params));
        }

        cli.request(apiUrl, params, new CfgResponseHandler(context.getMainLooper(), context, adSdkConfig));
    }
}
