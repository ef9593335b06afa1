/*
 * Joins the two inputs of the per-channel key-behaviour config: the launch configs (KeyBehaviorManager.init copies
 * each top-level key of new_core_behavioral into `configs` and sets configReady) and the attribution result
 * (TkioRequestTask sets `result`, then calls complete(), which sets tkioReady). Whichever comes second calls
 * notifyConfig under `lock`. notifyConfig picks the config of the install's source: the channel code ("jl", "ks",
 * "ylh") for a non-organic install, "organic" otherwise. For example configs {"organic": {...}, "ks": {...}} and a
 * Kuaishou install give the "ks" config to callback.onConfig; a source with no config ends in callback.onComplete.
 * The callback runs on the main thread, where the key-behaviour counters are used.
 */
package app.keybehavior;

import android.os.Handler;
import android.os.Looper;

import com.qb.adsdk.filter.QBAdLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackHolder {
    public ConfigCallback callback;
    public final Map<String, String> configs = new ConcurrentHashMap<>();
    public final Object lock = new Object();
    public boolean configReady;
    public boolean tkioReady;
    public TkioResult result = TkioResult.ORGANIC;

    /** Called by the attribution task once `result` is set. */
    public void complete() {
        synchronized (lock) {
            tkioReady = true;
            if (configReady) {
                notifyConfig();
            }
        }
    }

    public void notifyConfig() {
        final ConfigCallback target = callback;
        if (target == null) {
            return;
        }
        String key = result.isNonOrganic ? result.channel : "organic";
        final String config = configs.get(key);
        QBAdLog.d("KeyBehaviors#notifyConfig: source {} config {}", key, config);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                target.onComplete();
                return;
            }
            try {
                target.onConfig(new JSONObject(config));
            } catch (JSONException e) {
                target.onComplete();
            }
        });
    }

    /** The attribution answer: organic, or non-organic with the ad account and a short channel code. */
    public static class TkioResult {
        public static final TkioResult ORGANIC = new TkioResult();

        public boolean isNonOrganic;
        public String accountId = "";
        public String channel = "";
    }
}
