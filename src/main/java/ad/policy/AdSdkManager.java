/*
 * Holds the process-wide ad SDK state in a lazily created holder singleton and runs initialization
 * once: a policy load through AdPolicyManager, then vendor setup and click-resolver registration,
 * then a notice to every listener that queued during the load. Other classes read its shared
 * fields directly, such as adCache, loadStatus, config and packageName. config must be set before
 * init or initVendors runs, because vendor parameters are copied from it. A failed load leaves
 * initState at the not-initialized value, so the next init call starts the whole load again.
 */
package ad.policy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.click.IAdClick;
import com.qb.adsdk.filter.FilterMgr;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.ReportSampler;
import com.qb.report.EventCallback;
import com.qb.report.Properties;
import com.qb.report.reyun.ReyunAdapter;

import app.callback2.EmptyEventCallback;
import app.click.reflect.FallbackClickResolver;
import app.click.reflect.SdkClickResolver;

import ads.cache.AdCache;

import ad.logging.AdLog;
import ad.policy.core.vendor.AdLoaderRegistry;
import ad.policy.core.vendor.AdVendor;
import ad.policy.core.vendor.AdVendorParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSdkManager {
    public String packageName;
    public Context context;
    /**
     * Flushes queued reports when the app moves to the background.
     */
    public ForegroundTracker.ForegroundListener foregroundListener = new SdkForegroundListener();

    // 0 未初始化 1 初始化中 2 初始化成功
    public int initState = 0;
    /**
     * Set by AdManager.init before its first step, so the whole init pass runs once per process
     * (initState only tracks the policy load, which can fail and be retried).
     */
    public boolean initialized = false;
    /**
     * Owns the loaded AdPolicyConfig; isAdEnable and the click-resolver loop both read
     * policyManager.policyConfig after a load.
     */
    public AdPolicyManager policyManager = new AdPolicyManager();

    public AdSdkConfig config;
    public FilterMgr filterMgr;
    public EventCallback eventCallback;
    public Handler handler;
    /**
     * Listeners waiting on the current policy load; init adds to it while a load runs, and the
     * load callback empties it after notifying them all.
     */
    public List<InitResultListener> pendingCallbacks = new ArrayList<>();
    /**
     * Click resolvers keyed by vendor prefix, at most one per prefix, filled after a successful
     * policy load.
     */
    public Map<String, IAdClick> vendors = new HashMap<>();
    /**
     * Load state per unit, keyed by unit id; BaseAd.load marks a unit as requesting.
     */
    public HashMap<String, String> loadStatus = new HashMap<>();
    public AdCache adCache = new AdCache();

    public boolean adsEnabled = false;
    public boolean reportEnabled = false;

    public interface InitResultListener {
        void onSuccess();
        void onFailure();
    }

    public interface ConfigCallback {

    }

    private AdSdkManager() {
    }

    /**
     * Holder idiom: the JVM creates the single instance when SdkHolder is first used.
     */
    public static class SdkHolder {
        public static AdSdkManager instance = new AdSdkManager();
    }

    /**
     * Callers that arrive while a load runs are queued and answered together, so only one policy
     * load with a callback is in flight at a time.
     */
    public final void init(final Context context, final InitResultListener listener) {
        // 如果已经初始化成功，则直接回调成功接口，但是两次还是需要更新策略的
        if (AdSdkManager.SdkState.SUCCESS == initState) {
            if (null != listener) {
                listener.onSuccess();
            }
            policyManager.loadPolicy(context, config, "3.5.1(1)", null);

            return;
        }

        // The listener is queued before the INITIALIZING check, so a second caller during a load
        // is still answered when that load ends.
        if (null != listener) {
            this.pendingCallbacks.add(listener);
        }

        if (AdSdkManager.SdkState.INITIALIZING == initState) {
            return;
        }

        initState = AdSdkManager.SdkState.INITIALIZING;
        policyManager.loadPolicy(context, config, "3.5.1(1)", new AdPolicyManager.PolicyCallback() {
            @Override
            public void onPolicyLoaded(AdPolicyConfig policyConfig) {
                // A null config means the load failed, and every queued listener then gets
                // onFailure.
                if (policyConfig != null) {
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdSdk#onLoad: ad is enable with channel [{}] = {}",
                                config.channel, isAdEnable());
                    }
                    // 初始化广告供应商
                    initVendors(context, policyConfig.getVendors());
                    // key 注册点击上报对象
                    Map<String, AdPolicyConfig.VendorConfig> vendors = policyManager.policyConfig.getVendors();

                    // Vendor keys are collapsed by prefix: the keys ylh, ylh_2 and csj give just
                    // two entries, ylh with an SdkClickResolver and csj with a
                    // FallbackClickResolver; keys with other prefixes get no resolver.
                    for (String key : vendors.keySet()) {
                        if (key.startsWith("ylh")) {
                            if (!AdSdkManager.this.vendors.containsKey("ylh")) {
                                AdSdkManager.this.vendors.put("ylh", new SdkClickResolver());
                            }
                        } else if (key.startsWith("csj")) {
                            if (!AdSdkManager.this.vendors.containsKey("csj")) {
                                AdSdkManager.this.vendors.put("csj", new FallbackClickResolver());
                            }
                        }
                    }
                    if (isDebug()) {
                        AdLog.log("AD_SDK", "init c success  " + AdSdkManager.this.vendors.keySet().toString());
                    }
                    // The state changes to SUCCESS before listeners run, so a listener that calls
                    // init again is answered at once instead of being added to the list being
                    // iterated.
                    initState = AdSdkManager.SdkState.SUCCESS;
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdSdk#onLoad: sdk init success");
                    }
                    for (InitResultListener pending : pendingCallbacks) {
                        pending.onSuccess();
                    }
                } else {
                    // FAILURE has the same value, 0, as not-initialized, so a later init call
                    // retries the whole load.
                    initState = SdkState.FAILURE;
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdSdk#onLoad: sdk init failure");
                    }
                    for (InitResultListener callback : pendingCallbacks) {
                        callback.onFailure();
                    }
                }
                // Clearing after either branch keeps these listeners from being answered again by
                // a later load.
                pendingCallbacks.clear();
            }
        });
    }

    /**
     * Returns 0 when the $activateTime property is empty or not a valid long, so "abc" gives 0 and
     * "1700" gives 1700.
     */
    public long getServerActivateTime() {
        String timeStr = Properties.getProperty("$activateTime", "");
        QBAdLog.d("AdSdk#getServerActivateTime: time " + timeStr);
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        try {
            long time = Long.parseLong(timeStr);
            return time;
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }

    /**
     * Returns null, and logs in debug mode, while config is not set.
     */
    public String getChannel() {
        String channel = null;
        if (config == null) {
            if (AdSdkManager.this.isDebug()) {
                AdLog.log("AD_SDK", "sdk is not initialized");
            }
        } else {
            channel = config.channel;
        }
        return channel;
    }

    /**
     * Vendors start in a fixed order: gromore first, then csj, then every other key in the map's
     * iteration order. Each key is looked up in AdLoaderRegistry, and keys it does not know are
     * skipped; in debug mode they are listed as no found in the summary log. config must be
     * non-null here.
     */
    public final void initVendors(Context context, Map<String, AdPolicyConfig.VendorConfig> vendors) {
        AdVendorParams.Builder builder = new AdVendorParams.Builder();
        builder.channelName = config.channel;
        builder.debug = config.debug;
        builder.appId = config.appId;
        AdVendorParams vendorParams = new AdVendorParams(builder);
        // Collects name[version] pairs used only for the debug summary log.
        StringBuilder keepChar = new StringBuilder();
        AdPolicyConfig.VendorConfig gromore = vendors.get("gromore");
        if (gromore != null) {
            AdVendor vendor = AdLoaderRegistry.getVendor("gromore");
            if (vendor != null) {
                vendor.init(context, gromore, vendorParams);
                if (QBAdLog.isDebug()) {
                    keepChar.append("gromore");
                    keepChar.append("[").append(vendor.getAdVersion()).append("] ");
                }
            }
        }
        AdPolicyConfig.VendorConfig csj = vendors.get("csj");
        if (csj != null) {
            AdVendor vendor = AdLoaderRegistry.getVendor("csj");
            if (vendor != null) {
                vendor.init(context, csj, vendorParams);
                if (QBAdLog.isDebug()) {
                    keepChar.append("csj");
                    keepChar.append("[").append(vendor.getAdVersion()).append("] ");
                }
            }
        }

        // gromore and csj are skipped here so they are not started a second time.
        for (Map.Entry<String, AdPolicyConfig.VendorConfig> entry : vendors.entrySet()) {
            String key = entry.getKey();
            if ("gromore".equals(key)) {
                continue;
            }
            if ("csj".equals(key)) {
                continue;
            }
            AdVendor thirdVendor = AdLoaderRegistry.getVendor(key);
            if (thirdVendor != null) {
                thirdVendor.init(context, entry.getValue(), vendorParams);
                if (QBAdLog.isDebug()) {
                    keepChar.append(key);
                    keepChar.append("[").append(thirdVendor.getAdVersion()).append("] ");
                }
            } else {
                if (QBAdLog.isDebug()) {
                    keepChar.append(key);
                    keepChar.append("[no found] ");
                }
            }
        }

        if (QBAdLog.isDebug()) {
            QBAdLog.d("init Ad Platform Check {}",
                    keepChar.toString());
        }

    }

    /**
     * Ads stay off until a policy has been loaded.
     */
    public boolean isAdEnable() {
        boolean adEnable;

        if (policyManager.policyConfig != null) {
            adEnable = policyManager.policyConfig.isEnable();
        } else {
            // 默认关闭
            adEnable = false;
        }
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#isAdEnable: isAdEnable = {}", adEnable);
        }
        return adEnable;
    }

    public boolean isDebug() {
        if (config != null) {
            return config.debug;
        }
        return false;
    }

    public void checkReport(String eventName, Map<String, String> config) {
        ReportSampler.getInstance().canReport(eventName);

    }

    private static class SdkState {
        public static int INITIALIZING = 1;
        public static int SUCCESS = 2;
        public static int FAILURE = 0;
    }

    /**
     * Events are dropped while no callback is set; initReyunAdapter installs one.
     */
    public void sendEvent(String eventName, Map<String, String> param) {
        if (eventCallback != null) {
            eventCallback.setEvent(eventName, param);
        }
    }

    /**
     * Errors are caught and logged so callers are unaffected. If setActivateRunnable throws,
     * eventCallback stays unset and sendEvent drops events.
     */
    public final void initReyunAdapter() {
        try {
            QBAdLog.d("AdSDK#reyunAdapterInit: 热云适配器设置开始");
            ReyunAdapter.getInstance().setActivateRunnable(new ActivateRunnable(this));
            eventCallback = new EmptyEventCallback();
        } catch (Throwable throwable) {
            QBAdLog.e(throwable, "AdSDK#reyunAdapterInit: 热云适配器设置激活完成回调");
        }
    }

}
