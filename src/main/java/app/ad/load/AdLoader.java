/*
 * Loads one vendor code slot. load finds the unit's vendor platform in AdLoaderRegistry, fills
 * the unit fields the adapters and reports read (slot, position, app id, cache key), wraps the
 * caller's listener in a LoadTimeoutListener (reports request/fill/error events, gives one
 * result; the adapter's onLoadStart reports the request), posts it as the slot's timeout on the
 * SDK handler and lets the platform start its adapter. An unknown vendor fails the slot at once. A slot's timeout is the unit's adTimeout
 * (4000 ms without config) for bidding slots, and that time shared between the waterfall tiers
 * for waterfall slots, so a slow tier leaves time for the next one: 4000 ms over 2 tiers gives
 * each slot 2000 ms. The cache helpers give how long a loaded ad stays cached. createLog/sendLog
 * build a device log (one content per device parameter) and hand it to the shared log client;
 * the get* helpers read the device facts the active and startup reports carry.
 */
package app.ad.load;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.constant.Err;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ad.load.timeout.LoadTimeoutListener;
import ad.policy.AdInfo;
import ad.policy.AdParam;
import ad.policy.AdSdkManager;
import ad.policy.core.vendor.AdLoaderRegistry;
import ad.policy.core.vendor.AdVendor;

public final class AdLoader {
    /** How long a loaded ad stays cached when the policy gives no cacheTime: 30 minutes. */
    static final long DEFAULT_CACHE_MS = 30 * 60 * 1000L;
    public static final LogProducerClient logClient = new LogProducerClient();

    private AdLoader() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void load(Context context, AdInfo unit, AdParam adParam, String adType, ItemListener<?> listener) {
        AdSdkManager sdk = AdSdkManager.SdkHolder.instance;
        unit.adSlot = unit.slotId = unit.adUnitId;
        unit.posId = unit.unitId;
        unit.cacheKey = unit.adUnitId;
        unit.context = adType;
        if (sdk.config != null) unit.appId = sdk.config.appId;
        LoadTimeoutListener timeoutListener = new LoadTimeoutListener(unit, listener);
        timeoutListener.startTime = System.currentTimeMillis();
        AdVendor vendor = AdLoaderRegistry.getVendor(unit.vendor);
        if (vendor == null) {
            timeoutListener.onError(unit.unitId, Err.AD_PHY_NOT_FOUND.code, "no platform for vendor " + unit.vendor);
            return;
        }
        sdk.handler.postDelayed(timeoutListener, slotTimeout(sdk, unit));
        vendor.load(context, unit, adParam, adType, timeoutListener);
    }

    static long slotTimeout(AdSdkManager sdk, AdInfo unit) {
        AdPolicyConfig.UnitConfig config = sdk.policyManager.getUnitConfig(unit.adUnitId);
        long timeout = config == null ? 4000L : config.getAdTimeout();
        int tiers = config == null || config.getVendors() == null ? 1 : config.getVendors().size();
        return unit.bidding || tiers < 2 ? timeout : timeout / tiers;
    }

    /** cacheTime in seconds as milliseconds; 0 or less gives the default. */
    public static long getCacheDuration(int cacheTime) {
        return cacheTime > 0 ? cacheTime * 1000L : DEFAULT_CACHE_MS;
    }

    /** How long a waterfall ad cached under cacheKey stays: the default duration. */
    public static long getCacheExpire(String cacheKey) {
        return DEFAULT_CACHE_MS;
    }

    /** Passes an ad-layer event (e.g. "ad_expired") with its unit and platform to the SDK's event callback. */
    public static void reportEvent(Context context, String event, String unitId, String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("platform", platform);
        AdSdkManager.SdkHolder.instance.sendEvent(event, params);
    }

    public static Log createLog(Map<String, String> params) {
        Log log = new Log();
        for (Map.Entry<String, String> e : params.entrySet()) log.putContent(e.getKey(), e.getValue());
        return log;
    }

    public static void sendLog(Context context, Log log) {
        logClient.addLog(log);
    }

    public static boolean contains(String[] values, String value) {
        if (values == null) return false;
        for (String v : values) if (v != null && v.equals(value)) return true;
        return false;
    }

    /** The device's MAC address; Android hides it from apps, so "02:00:00:00:00:00" as the system answers. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }

    /** The first global IPv6 address of the device's interfaces, or "". */
    public static String getIpv6() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet6Address && !a.isLoopbackAddress() && !a.isLinkLocalAddress()) {
                        String host = a.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces readable
        }
        return "";
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The screen size in px as "width*height", e.g. "1080*1920". */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The SIM operator name, or "" when none. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
