/*
 * Tracks summed values per configured derivative rule and sends a one-time event when a rule's
 * thresholds are reached. Rules come from a JSON string saved in shared preferences, one top-level
 * key per rule. They are loaded lazily by the first accumulate call that finds the map empty. Each
 * accumulate adds the given value to every counter whose unit-id string contains the unit id, then
 * persists the counts and the sent flag under key-prefixed names. The event goes out through AdSdkManager.sendEvent
 * at most once per rule, because the sent flag is reloaded from preferences.
 */
package app.keybehavior;

import android.content.Context;
import android.text.TextUtils;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.SPUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ad.policy.AdSdkManager;

public class BehaviorCountDerivative {

    /**
     * Keyed by the top-level JSON key; the same key becomes DerivativeConfig.key and prefixes that
     * rule's persisted counters.
     */
    public HashMap<String, DerivativeConfig> configs = new HashMap<>();

    public BehaviorCountDerivative() {
    }

    public final void readLocalConfig(Context context) {
        String jsonStr = SPUtils.getString("qb_ad_key_behaviors_derivative_config", context, "config", "");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        QBAdLog.d("KeyBehaviorsCountDerivative#readLocalConfig config: {}", jsonStr);
        try {
            JSONObject jo = new JSONObject(jsonStr);
            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Existing entries are reused and parsed again, so a reread refreshes the
                // thresholds and also reloads the counts from preferences.
                DerivativeConfig config = configs.get(key);
                if (config == null) {
                    config = new DerivativeConfig();
                    configs.put(key, config);
                }
                config.parseConfig(context, key, jo.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void accumulate(Context context, String unitId, int ecpm) {
        // An empty map triggers a reload on every call, so with no saved config each call rereads
        // preferences and then returns.
        if (configs.isEmpty()) {
            readLocalConfig(context);
            if (configs.isEmpty()) {
                return;
            }
        }
        for (String k : configs.keySet()) {
            DerivativeConfig v = configs.get(k);
            if (v == null) {
                continue;
            }
            boolean trigger = false;
            if (!v.sent) {
                if (v.isDerivative == 1) {
                    // Matching is a substring test on the unitIds string, so an id that occurs
                    // inside a longer listed id also counts.
                    if (v.unitIds.contains(unitId)) {
                        v.count += ecpm;
                        SPUtils.put("qb_ad_key_behaviors_derivative", context, v.key + "_count", v.count);
                    }
                    if (v.unitIds1.contains(unitId)) {
                        v.count1 += ecpm;
                        SPUtils.put("qb_ad_key_behaviors_derivative", context, v.key + "_count1", v.count1);
                    }
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("KeyBehaviorsCountDerivative#plus unitIds: {} {} {}/{} [{}] ", v.key, unitId, v.count, v.upperLimit, v.unitIds);
                        QBAdLog.d("KeyBehaviorsCountDerivative#plus unitIds1: {} {} {}/{} [{}]", v.key, unitId, v.count1, v.upperLimit1, v.unitIds1);
                    }
                    // With upperLimit 100 and no unitIds1, values 60 then 50 reach 110 and
                    // trigger. When unitIds1 is set, count must reach upperLimit and count1 must
                    // also reach upperLimit1. An upperLimit of 0 means the rule never fires.
                    if (TextUtils.isEmpty(v.unitIds1)) {
                        // 不存在unitId1
                        if (v.upperLimit > 0 && v.count >= v.upperLimit) {
                            trigger = true;
                        }
                    } else {
                        // 存在unitId1
                        if (v.upperLimit > 0 && v.count >= v.upperLimit) {
                            if (v.upperLimit1 > 0 && v.count1 >= v.upperLimit1) {
                                trigger = true;
                            }
                        }
                    }
                } else {
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("KeyBehaviorsCountDerivative#plus: 「{}」isDerivative={} ", v.key, v.isDerivative);
                    }
                }
            }
            // The event is sent only if the rule names one, but sent is set and persisted either
            // way. A rule without an event therefore still stops counting once its limits are
            // reached.
            if (trigger && !v.sent) {
                int param1 = v.ecpm;
                int param2 = v.ipu;
                QBAdLog.d("Data#triggerDerivativeEvent: 衍生事件发送 {} {} {}", v.event, param1, param2);
                if (!TextUtils.isEmpty(v.event)) {
                    // param1 and param2 carry the rule's configured ecpm and ipu values, not the
                    // accumulated counts.
                    HashMap<String, String> hashMap = new HashMap<>(2);
                    hashMap.put("param1", String.valueOf(param1));
                    hashMap.put("param2", String.valueOf(param2));
                    AdSdkManager.SdkHolder.instance.sendEvent(v.event, hashMap);
                }
                v.sent = true;
                SPUtils.put("qb_ad_key_behaviors_derivative", context, v.key + "_isSent", true);
            }
        }
    }

    public static class DerivativeConfig {
        /**
         * 行为决策配置
         */
        public String unitIds = "";
        public String unitIds1 = "";
        public int upperLimit = 0;
        public int upperLimit1 = 0;
        public int count = 0;
        public int count1 = 0;
        public int ecpm = 0;
        public int ipu = 0;
        public String key = "";
        public String event = "";

        /**
         * Only the value 1 enables counting; any other value leaves the rule logging only.
         */
        public int isDerivative = 0;

        public boolean sent = false;

        /**
         * Missing ad_reports or a bad JSON string leaves the earlier or default field values.
         * Counts and the sent flag are read from preferences regardless, so stored progress for
         * the same key survives a config change.
         */
        public void parseConfig(Context context, String key, String conf) {
            this.key = key;
            try {
                JSONObject jo = new JSONObject(conf);
                JSONObject adReports = jo.optJSONObject("ad_reports");
                if (adReports != null) {
                    // The JSON keys differ from the field names: upperLimit_1, unitIds_1 and
                    // is_derivative feed upperLimit1, unitIds1 and isDerivative.
                    upperLimit = adReports.optInt("upperLimit", 0);
                    upperLimit1 = adReports.optInt("upperLimit_1", 0);
                    unitIds = adReports.optString("unitIds", "");
                    unitIds1 = adReports.optString("unitIds_1", "");
                    isDerivative = adReports.optInt("is_derivative", 0);
                    event = adReports.optString("event", "");
                    ecpm = adReports.optInt("ecpm", 0);
                    ipu = adReports.optInt("ipu", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 获取缓存计数
            count = SPUtils.get(context, "qb_ad_key_behaviors_derivative", this.key + "_count", 0);
            count1 = SPUtils.get(context, "qb_ad_key_behaviors_derivative", this.key + "_count1", 0);
            sent = SPUtils.get(context, "qb_ad_key_behaviors_derivative", this.key + "_isSent", false);
        }
    }
}
