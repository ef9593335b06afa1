/*
 * Decides when an install has reached a configured key behavior from ad impressions, then fires a
 * one-time conversion report. A singleton holds three counters: a per-unit show tracker, a
 * cumulative eCPM price store and a custom action count store. ensureInit creates them lazily and
 * restores the persisted report flag, hour and chance. handleConfig writes server thresholds into
 * these stores, and onShow adds each impression, publishes the running LTV and calls sendEvent
 * once the unit-count rule or the price target is met. sendEvent persists a flag first so the
 * report happens at most once, then may skip it by random chance or elapsed hours.
 */
package app.keybehavior;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DeviceUtil;
import com.qb.adsdk.util.SPUtils;
import com.qb.report.EventCallback;
import com.qb.report.reyun.ReyunAdapter;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;

import ad.policy.AdInfo;
import ad.policy.AdSdkConfig;
import ad.policy.DeviceInfoProvider;
import ad.policy.AdSdkManager.SdkHolder;
import app.ad.load.AdLoader;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/* 关键行为触发器 */
public class KeyBehaviorManager {

    /* 统计逻辑缓存器 */
    public KeyBehaviorTracker store;
    /**
     * Holds the running eCPM total and the time/price arrays that getTargetPrice reads in onShow.
     */
    public PriceStore priceStore;
    /**
     * Filled from ad_custom_reports with one action key and its required count.
     */
    public KeyBehaviorCache countStore;
    /* 初始化标志 */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /* 是否上报成功 */
    public boolean reportSuccess = false;

    public KeyBehaviorsManager unitConfig = new KeyBehaviorsManager();

    /* 回调 */
    public CallbackHolder callbackHolder = new CallbackHolder();

    /**
     * Attached to store as its derivative in ensureInit, fed every show in onShow, and reloaded by
     * init for new users.
     */
    public BehaviorCountDerivative behaviorConfig = new BehaviorCountDerivative();

    /**
     * Hours since first open after which sendEvent skips the report; 0 disables the check. Kept in
     * step with preferences by saveTiming.
     */
    public int hour = 0;
    /**
     * Percent chance, compared against nextInt(100), that sendEvent skips the report; 0 disables
     * it and 100 or more always skips.
     */
    public int chance = 0;
    /**
     * Run by sendEvent in mode 1; left as defaultRunnable, it still runs but an error is logged
     * first.
     */
    public Runnable callback;
    /**
     * Milliseconds after first open during which onLtvEvent may start activation; with the default
     * 0 the window is already closed.
     */
    public long activeDelay;
    /**
     * Price threshold, in units of the eCPM sum divided by 1000, that the LTV must reach to start
     * activation.
     */
    public float minLtv;

    /**
     * Private so the only instance is SingletonHolder.INSTANCE, created on first access to that
     * holder class.
     */
    private KeyBehaviorManager() {
        hour = 0;
        chance = 0;

        // 默认实现
        this.callback = defaultRunnable;
        this.activeDelay = 0;
        this.minLtv = 0;
    }

    public static final class SingletonHolder {
        public static final KeyBehaviorManager INSTANCE = new KeyBehaviorManager();
    }

    /**
     * Shared instance: sendEvent compares callback to it by identity to detect an unset callback,
     * and casts it back to ListenerConfig in default mode.
     */
    public static final Runnable defaultRunnable = new ListenerConfig();

    /* 默认的关键行为上报 */
    private static final class ListenerConfig implements Runnable {

        /**
         * Sends event_1 with param2 set to the first unit rule's upperLimit, falling back to 1 if
         * rules or items are missing. Then it registers the device id as the account; any failure
         * there is ignored.
         */
        public final void reportTrackingEvent() {
            HashMap<String, String> map = new HashMap<>(2);
            map.put("param1", "1");
            KeyBehaviorManager manager = SingletonHolder.INSTANCE;
            // Called before reading store, since the default report can run before onShow has
            // created the trackers.
            manager.ensureInit(SdkHolder.instance.context);
            KeyBehaviorTracker tracker = manager.store;
            int ipu = 1;
            try {
                ipu = tracker.countLimits.slots[0].limit;
            } catch (Throwable e) {
            }
            map.put("param2", String.valueOf(ipu));
            EventCallback eventCallback = SdkHolder.instance.eventCallback;
            if (eventCallback != null) {
                eventCallback.setEvent("event_1", map);
            }
            QBAdLog.d("KeyBehaviors#show: success onTrackingIOEvent... ipu {}", ipu);
            try {
                Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
            } catch (Throwable e) {
            }
        }

        /**
         * Does nothing until the SDK context is set, so no analytics events are sent without it.
         */
        @Override
        public void run() {
            if (SdkHolder.instance.context != null) {
                QBAdLog.d("KeyBehaviors#show: success sendEvent __cust_event_1...");
                HashMap<String, String> map = new HashMap<>(1);
                map.put("amount", "1");
                MobclickAgent.onEvent(SdkHolder.instance.context, "__cust_event_1", map);
                HashMap<String, String> registerMap = new HashMap<>(1);
                AdSdkConfig config = SdkHolder.instance.config;
                registerMap.put("userid", config == null ? "" : config.userId);
                MobclickAgent.onEvent(SdkHolder.instance.context, "__register", registerMap);
                reportTrackingEvent();
            }
        }
    }

    /* 处理下发的关键行为配置 */
    public static void handleConfig(KeyBehaviorManager manager, Context context, JSONObject root) {
        if (root != null) {
            // Sent for any non-null root, even one with none of the three sections.
            reportEvent(context, "key_event_request_success", "source", "multi");
            JSONObject adReports = root.optJSONObject("ad_reports");
            if (adReports != null) {
                int chance = adReports.optInt("chance", 0);
                int hour = adReports.optInt("hour", 0);
                int upperLimit = adReports.optInt("upperLimit", 0);
                int upperLimit1 = adReports.optInt("upperLimit_1", 0);
                int mode = adReports.optInt("mode", 0);
                String unitIds = adReports.optString("unitIds", "");
                String unitIds1 = adReports.optString("unitIds_1", "");
                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", mode);
                KeyBehaviorManager instance = SingletonHolder.INSTANCE;
                instance.ensureInit(context);
                // Unit-id lists and limits are paired by index; onShow later checks items[0] and
                // items[1].
                instance.store.update(new String[]{unitIds, unitIds1}, new int[]{upperLimit, upperLimit1}, false);
                instance.saveTiming(context, hour, chance);
            }
            JSONObject priceReports = root.optJSONObject("ad_price_reports");
            if (priceReports != null) {
                int chance = priceReports.optInt("chance", 0);
                int hour = priceReports.optInt("hour", 0);
                String times = priceReports.optString("times", "");
                String prices = priceReports.optString("prices", "");
                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", priceReports.optInt("mode", 0));
                KeyBehaviorManager instance = SingletonHolder.INSTANCE;
                instance.ensureInit(context);
                instance.priceStore.update(times, prices, false);
                instance.saveTiming(context, hour, chance);
            }
            JSONObject customReports = root.optJSONObject("ad_custom_reports");
            if (customReports != null) {
                int chance = customReports.optInt("chance", 0);
                int hour = customReports.optInt("hour", 0);
                String actionKey = customReports.optString("action_key", "");
                int count = customReports.optInt("count", 0);
                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", customReports.optInt("mode", 0));
                KeyBehaviorManager instance = SingletonHolder.INSTANCE;
                instance.ensureInit(context);
                instance.countStore.update(new String[]{actionKey}, new int[]{count}, false);
                instance.saveTiming(context, hour, chance);
            }
        }
    }

    /* 上报友盟事件和日志，附带距首次打开的分钟数 */
    public static void reportEvent(Context context, String event, String key, String value) {
        try {
            long openTime = SPUtils.get(context, "qb_ad_key_behaviors", "app_open_time", 0L);
            HashMap<String, String> map = new HashMap<>();
            if (openTime == 0L) {
                map.put("key_t", "-1");
                map.put("key_tStr", new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(openTime)));
            } else {
                map.put("key_t", String.valueOf((System.currentTimeMillis() - openTime) / 1000L / 60L));
                map.put("key_tStr", new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(openTime)));
            }
            // The extra pair is attached only when both key and value are non-empty.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
            MobclickAgent.onEvent(context, event, map);
        } catch (Exception e) {
        }
        try {
            Log log = AdLoader.createLog(DeviceInfoProvider.DeviceInfoHolder.instance.buildDeviceParams(context));
            log.putContent("action", event);
            AdLoader.sendLog(context, log);
        } catch (Exception e) {
        }
    }

    /**
     * Each store is created once. The persisted flag, hour and chance are restored only on the
     * first call, and then each store reloads its saved state. The stores must exist before those
     * update calls, so the creation steps come first.
     */
    public final void ensureInit(Context context) {
        if (store == null) {
            store = new KeyBehaviorTracker(context);
            // Hooks behaviorConfig in so that onShow's derivative.add reaches it.
            store.derivative = behaviorConfig;
        }
        if (priceStore == null) {
            priceStore = new PriceStore(context);
        }
        if (countStore == null) {
            countStore = new KeyBehaviorCache(context);
        }
        if (!initialized.get()) {
            initialized.set(true);
            reportSuccess = SPUtils.get(context, "qb_ad_key_behaviors", "is_report_success", false);
            hour = SPUtils.get(context, "qb_ad_key_behaviors", "hour", 0);
            chance = SPUtils.get(context, "qb_ad_key_behaviors", "chance", 0);

            store.update(null, null, true);
            priceStore.update("", "", true);
            countStore.update(null, null, true);
        }
    }

    /**
     * 监听广告展示
     *
     * @param context:  上下文，activity等
     * @param unitId:   ad_unit_id 标识
     * @param ecpmValue 广告展示价格，CPM=ecpmValue/1000
     */
    public void onShow(Context context, AdInfo adInfo, String unitId, int ecpmValue) {
        // adInfo must be non-null, as toString is called on it unconditionally.
        QBAdLog.d("KeyBehaviors#show: unitConfig {}/[{}] {}/{}", adInfo.toString());
        QBAdLog.d("KeyBehaviors#show: adunitId={},ecmpValue={}", unitId, ecpmValue);

        ensureInit(context);

        PriceStore prices = priceStore;
        // The total is added and persisted before the reportSuccess check, so LTV keeps growing
        // and onLtvEvent keeps firing after the key behavior has been reported. For example, three
        // shows at 1500 give a total of 4500, which is a price of 4.5.
        int total = prices.totalPrice += ecpmValue;
        SPUtils.put("qb_ad_key_behaviors", prices.context, "totalPrice", total);
        onLtvEvent(priceStore.totalPrice);

        if (reportSuccess) {
            return;
        }

        boolean reported;
        KeyBehaviorTracker tracker = store;
        KeyBehaviorTracker.SlotLimits rules = tracker.countLimits;
        // With no unit ids configured, shows are only counted per unit and all counts are
        // rewritten to pendingCounts, which is opened lazily. reported stays false, so only the
        // price target below can trigger the report.
        if (rules.slots[0].unitIds.isEmpty() && rules.slots[1].unitIds.isEmpty()) {
            // 未配置广告位时只累计各广告位的展示次数
            Integer count = tracker.pendingCounts.get(unitId);
            tracker.pendingCounts.put(unitId, count == null ? 1 : count.intValue() + 1);
            if (tracker.store == null) {
                tracker.store = tracker.openStore();
            }
            for (String key : tracker.pendingCounts.keySet()) {
                Integer value = tracker.pendingCounts.get(key);
                if (value != null) {
                    tracker.store.encode(key, value.intValue());
                }
            }
            reported = false;
        } else {
            tracker.derivative.accumulate(tracker.context, unitId, 1);
            // allReached is consulted only when countEvent accepts this show.
            if (tracker.countLimits.countEvent(tracker.context, unitId, 1)) {
                reported = tracker.countLimits.allReached();
            } else {
                reported = false;
            }
        }

        if (reported) {
            sendEvent(context, "");
        } else {
            // The first-open time selects the price target. A target of 0 or less disables it. For
            // example, with a target of 5, a total of 4800 (4.8) does not report, but one more
            // show at 300 (5.1) does.
            long curt = SPUtils.get(context, "qb_ad_key_behaviors", "app_open_time", 0L);
            if (QBAdLog.isDebug()) {
                QBAdLog.d("KeyBehaviors#show: price {} {} {}/{} {}, {}", ecpmValue, curt, priceStore.totalPrice,
                        priceStore.getTargetPrice(curt), Arrays.toString(priceStore.prices),
                        Arrays.toString(priceStore.times));
            }
            float price = priceStore.totalPrice / 1000F;
            int target = priceStore.getTargetPrice(curt);
            if (target > 0 && price >= target) {
                sendEvent(context, "");
            }
        }
    }

    /**
     * 上报ltv事件
     */
    public final void onLtvEvent(int total) {
        Context context1 = SdkHolder.instance.context;
        long curt = SPUtils.get(context1, "qb_ad_key_behaviors", "app_open_time", 0L);
        // 如果当前大于首次打开的24小时,则本刷新没有监听的意义
        if (curt + 86400000L < System.currentTimeMillis()) {
            QBAdLog.d("KeyBehaviorsManager#onLvtEvent return {} < {}", curt + 86400000L, System.currentTimeMillis());
            return;
        }
        float price = total / 1000F;
        if (QBAdLog.isDebug()) {
            QBAdLog.d("KeyBehaviorsManager#onLvtEvent: event_2 ltv {}", price);
        }
        {
            HashMap<String, String> fatham = new HashMap<>(1);
            fatham.put("param3", String.valueOf(price));
            EventCallback callback1 = SdkHolder.instance.eventCallback;
            if (callback1 != null) {
                callback1.setEvent("event_2", fatham);
            }
        }
        if (System.currentTimeMillis() - curt >= activeDelay) {
            return;
        }

        // 成功达到ltv的情况调用reyun的startActive
        if (minLtv <= price) {
            try {
                ReyunAdapter.getInstance().startReyunActive();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 初始化
     *
     * @param context : 上下文
     * @param launch  : 启动配置
     */
    public void init(Context context, JSONObject launch) {
        // launch must be non-null, because the lookup after the try block is not guarded. The
        // config is saved and reloaded only for new users, and a missing section throws inside the
        // try block and is ignored. The listener is always installed. Each key is copied as a
        // string, and under the lock configReady is set. notifyConfig runs here only if the tkio
        // side is already ready.
        try {
            JSONObject config = launch.optJSONObject("new_core_behavioral");
            BehaviorCountDerivative derivative = this.behaviorConfig;
            String configText = config.toString();
            if (DeviceUtil.isNewUser()) {
                SPUtils.put("qb_ad_key_behaviors_derivative_config", context, "config", configText);
                derivative.readLocalConfig(context);
            }
        } catch (Exception e) {
        }

        callbackHolder.callback = new KeyBehaviorListener(this);
        JSONObject configs = launch.optJSONObject("new_core_behavioral");
        if (configs != null) {
            Iterator<String> keys = configs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String config = configs.optString(key);
                callbackHolder.configs.put(key, config);
            }
            synchronized (callbackHolder.lock) {
                callbackHolder.configReady = true;
                if (callbackHolder.tkioReady) {
                    callbackHolder.notifyConfig();
                }
            }
        }
    }

    /**
     * 关键行为未执行时上报的埋点事件
     */
    public final void reportFailEvent(String source, String action) {
        reportEvent(SdkHolder.instance.context, "key_fail_event" + "_" + action, "source", source);
    }

    /**
     * 关键行为执行成功时上报的埋点事件
     */
    public final void reportSuccessEvent(String action, String source) {
        reportEvent(SdkHolder.instance.context, "key_success_event" + "_" + action, "source", source);
    }

    /**
     * Writes to preferences only the values that changed, keeping the fields and stored values in
     * step.
     */
    public void saveTiming(Context context, int hour, int chance) {
        if (this.hour != hour) {
            this.hour = hour;
            SPUtils.put("qb_ad_key_behaviors", context, "hour", hour);
        }

        if (this.chance != chance) {
            this.chance = chance;
            SPUtils.put("qb_ad_key_behaviors", context, "chance", chance);
        }
    }

    /**
     * The flag is set and persisted before the chance and hour checks, so a skipped report is
     * never retried: there is one attempt per install. The events follow a fixed order:
     * key_start_event always, then the chance check, then key_next_event, then the hour check, and
     * finally the action chosen by the stored mode.
     */
    public void sendEvent(Context context, String reportSource) {

        if (reportSuccess) {
            return;
        }
        //保存数据之前，设置上报成功标志位
        reportSuccess = true;
        SPUtils.put("qb_ad_key_behaviors", context, "is_report_success", true);

        int keyBehaviorMode = SPUtils.get(context, "qb_ad_key_behaviors", "k_b_mode", 0);
        QBAdLog.d("KeyBehaviors#show: success count sendEvent... mode=" + keyBehaviorMode);
        // 上报key_start_event
        reportEvent(SdkHolder.instance.context, "key_start_event", "source", reportSource);
        if (judgeChance(reportSource)) {
            return;
        }
        reportEvent(SdkHolder.instance.context, "key_next_event", "source", reportSource);
        if (judgeHour(context, reportSource)) {
            return;
        }
        if (keyBehaviorMode == 1) {
            // 延迟激活模式
            if (callback == defaultRunnable) {
                String logm = "app没有设置延迟激活回调，请设置后再启用延迟激活功能";
                QBAdLog.e(logm);
                android.util.Log.e("UMENG", logm);
            }
            if (callback != null) {
                callback.run();
                reportSuccessEvent("active", reportSource);
            } else {
                QBAdLog.w("KeyBehaviors#show: failure sendEvent Runnable null...");
            }
        } else {
            // 默认模式
            ListenerConfig runnable = (ListenerConfig) defaultRunnable;
            runnable.run();
            reportSuccessEvent("key", reportSource);
        }
    }

    /* 按概率判断是否不执行关键行为 */
    private boolean judgeChance(String reportSource) {
        if (chance == 0) {
            QBAdLog.d("KeyBehaviorsManager#judgeChance: chance == 0 执行关键行为");
            return false;
        }
        int randow = new Random().nextInt(100);
        if (QBAdLog.isDebug()) {
            QBAdLog.d("KeyBehaviorsManager#judgeChance: chance == {} randow == {}, {}",
                    chance, randow, randow < chance ? "不执行关键行为" : "执行关键行为");
        }
        boolean ret = randow < chance;
        if (ret) {
            reportFailEvent(reportSource + "_" + randow + "_" + chance, "chance");
        }
        return ret;
    }

    /* 启动时间超过限定小时数时不执行关键行为 */
    private boolean judgeHour(Context context, String reportSource) {
        if (hour == 0) {
            QBAdLog.d("KeyBehaviorsManager#judgeHour: hour == 0 执行关键行为");
            return false;
        }
        long curt = SPUtils.get(context, "qb_ad_key_behaviors", "app_open_time", 0L);
        long min = (System.currentTimeMillis() - curt) / 1000 / 60;
        long hour_min = this.hour * 60;
        if (QBAdLog.isDebug()) {
            QBAdLog.d("KeyBehaviorsManager#judgeChance: minute-{} {} time-{}", hour_min, "<", min);
        }
        boolean ret = (min > hour_min);
        if (ret) {
            reportFailEvent(reportSource + "_" + min + "_" + this.hour, "hour");
        }
        return ret;
    }

}
