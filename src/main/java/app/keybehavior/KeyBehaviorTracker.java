/*
 * Counts ad displays per unit id against two limit slots and sends an "up" report through
 * KeyBehaviorManager.sendEvent once the limits are reached. Slot ids, limits and counts live in the
 * "qb_ad_key_behaviors" preferences, and pending counts are read from an MMKV store. update is
 * called with init true to restore the slots and load pending counts, and later with the real
 * config. That second call applies the ids and limits, replays the pending counts into the slots
 * and into derivative, and then clears both pending stores.
 */
package app.keybehavior;

import android.content.Context;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.Objects;
import com.qb.adsdk.util.SPUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class KeyBehaviorTracker {

    public static class SlotLimit {
        public String unitIds = "";
        public int limit = 0;
        public int count = 0;
        public String key = "";

        public SlotLimit() {
        }

        /**
         * A limit of 0 or less means no limit is set, so the slot never counts as reached.
         */
        public boolean isLimitReached() {
            return limit > 0 && count >= limit;
        }

        public SlotLimit(String key) {
            this.key = key;
        }
    }

    public static class SlotLimits {
        public SlotLimit[] slots;

        /**
         * Slot 0 has an empty key and slot 1 has key "1", so their preference names are count,
         * limit, unit_ids and count1, limit1, unit_ids1.
         */
        public SlotLimits() {
            slots = new SlotLimit[2];
            slots[0] = new SlotLimit();
            slots[1] = new SlotLimit("1");
        }

        // 是否全部达到限制
        public boolean allReached() {
            // An unconfigured second slot is ignored. For example, slot 0 with limit 5 and count 5
            // and empty slot 1 ids gives true.
            if (slots[1].unitIds.isEmpty()) {
                return slots[0].isLimitReached();
            }
            return slots[0].isLimitReached() && slots[1].isLimitReached();
        }

        /**
         * Returns whether any slot matched; a unit id found in both slots is counted in each of
         * them.
         */
        public boolean countEvent(Context context, String unitId, int count) {
            boolean hitId = false;
            for (int i = 0; i < slots.length; i++) {
                SlotLimit slot = slots[i];
                String k = "count" + slot.key;
                // This is a substring test on the configured id string; an empty unitIds matches
                // only an empty unit id.
                if (!slot.unitIds.contains(unitId)) {
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("KeyBehaviors#show: {} {} [{}]", k, unitId, slot.unitIds);
                    }
                    continue;
                }
                hitId = true;
                slot.count += count;
                SPUtils.put("qb_ad_key_behaviors", context, k, slot.count);
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("KeyBehaviors#show: {} {} [{}] {}/{}", k, unitId, slot.unitIds, slot.count, slot.limit);
                }
            }
            return hitId;
        }
    }

    public BehaviorCountDerivative derivative;
    public MMKV store;
    public SlotLimits countLimits = new SlotLimits();
    public HashMap<String, Integer> pendingCounts = new HashMap<>();
    public Context context;

    public KeyBehaviorTracker(Context context) {
        this.context = context;
    }

    /**
     * 统计配置和本地计数都记录在 {@link SlotLimits} {@link SlotLimit} 里
     *
     * @param unitIds 广告ID的配置
     * @param limits  广告显示上限
     * @param init    为true时从本地读取配置、计数和待处理计数
     */
    public void update(String[] unitIds, int[] limits, boolean init) {
        // The init path restores from storage and returns without using the arguments, so they may
        // be null here.
        if (init) {
            for (int i = 0; i < countLimits.slots.length; i++) {
                SlotLimit slot = countLimits.slots[i];
                slot.unitIds = SPUtils.get(context, "qb_ad_key_behaviors", "unit_ids" + slot.key, "");
                slot.limit = SPUtils.get(context, "qb_ad_key_behaviors", "limit" + slot.key, 0);
                slot.count = SPUtils.get(context, "qb_ad_key_behaviors", "count" + slot.key, 0);
            }
            if (store == null) {
                store = openStore();
            }
            String[] keys = store.allKeys();
            if (!Objects.isEmpty(keys)) {
                for (String k : keys) {
                    pendingCounts.put(k, store.decodeInt(k, 0));
                }
            }
            return;
        }
        if (unitIds == null || limits == null) {
            return;
        }
        // Mismatched lengths are logged but not rejected, and only the first min pairs are used.
        // For example, 2 ids with 1 limit configure slot 0 only.
        if (unitIds.length != limits.length) {
            QBAdLog.e("KeyBehaviors#save 数组长度不相等，请检查，已忽略{} {}", unitIds.length, limits.length);
        }
        int min = Math.min(unitIds.length, limits.length);
        // At most two entries are expected, one for each of the two slots.
        for (int i = 0; i < min; i++) {
            SlotLimit slot = countLimits.slots[i];
            String ids = unitIds[i];
            int limit = limits[i];
            if (!slot.unitIds.equals(ids)) {
                slot.unitIds = ids;
                SPUtils.put("qb_ad_key_behaviors", context, "unit_ids" + slot.key, ids);
            }
            // A non-positive limit never overwrites a stored one, while the id string is always
            // replaced, even by an empty string.
            if (limit > 0 && slot.limit != limit) {
                slot.limit = limit;
                SPUtils.put("qb_ad_key_behaviors", context, "limit" + slot.key, limit);
            }
        }
        // 处理延迟计数
        if (pendingCounts.isEmpty()) {
            return;
        }
        // The pending keys are unit ids. Each replayed count also feeds derivative, which must be
        // set by this point.
        for (String k : pendingCounts.keySet()) {
            Integer count = pendingCounts.get(k);
            if (count == null) continue;
            countLimits.countEvent(context, k, count);
            derivative.accumulate(context, k, count);
        }
        // The report is queued only on this replay path, so it happens only when pending counts
        // exist.
        if (countLimits.allReached()) {
            KeyBehaviorManager.SingletonHolder.INSTANCE.sendEvent(context, "up");
        }
        // Clearing both the in-memory map and the MMKV store keeps the same pending counts from
        // being replayed on the next update.
        pendingCounts.clear();
        if (store == null) {
            store = openStore();
        }
        store.clearAll();
    }

    public final MMKV openStore() {
        return MMKV.mmkvWithID("adKeyBehaviorAdUnitIds");
    }
}
