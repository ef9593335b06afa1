/*
 * Tracks two configurable key behaviours for ads. Each has a match string, a limit and a running
 * count, all kept in shared preferences, and pending per-key counts wait in an MMKV store. Calling
 * update with read set to true loads the entries and the pending counts. Calling it with read
 * false applies new config arrays and adds each pending count to every entry that matches. It
 * reports "up" once the limit rule holds, then clears the pending counts. A read call must come
 * first, or there are no pending counts to add.
 */
package app.keybehavior;

import android.content.Context;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.SPUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Set;

/**
 * 关键行为缓存实体
 */
public class KeyBehaviorCache {

    public BehaviorEntries behaviors;
    /**
     * Pending counts keyed by behaviour key, filled only from the MMKV store during a read and
     * emptied after they are added to the entries.
     */
    public HashMap<String, Integer> counts;
    /**
     * Created lazily in either branch, so it can be null until update first needs it.
     */
    public MMKV mmkv;


    public Context context;

    public KeyBehaviorCache(Context context) {
        behaviors = new BehaviorEntries();
        counts = new HashMap<>();
        this.context = context;
    }

    /**
     * 更新配置信息
     *
     * @param read true 为从本地读取， false表示设置新值
     */
    public void update(String[] arrayKeys, int[] arrayCounts, boolean read) {
        if (read) {
            // Preference keys are built from a prefix plus the entry name: entry 0 has an empty
            // name and uses "custom", "c_limit" and "c_count", while entry 1 uses "custom1",
            // "c_limit1" and "c_count1".
            for (BehaviorEntry entry : this.behaviors.entries) {
                entry.customValue = SPUtils.get(context, "qb_ad_key_behaviors", "custom" + entry.name, "");
                entry.limit = SPUtils.get(context, "qb_ad_key_behaviors", "c_limit" + entry.name, 0);
                entry.count = SPUtils.get(context, "qb_ad_key_behaviors", "c_count" + entry.name, 0);
            }
            if (null == this.mmkv) {
                this.mmkv = MMKV.mmkvWithID("adKeyBehaviorCustom");
            }
            String[] allKeys = this.mmkv.allKeys();
            if (!com.qb.adsdk.util.Objects.isEmpty(allKeys)) {
                for (String key : allKeys) {
                    // Each stored value replaces any in-memory count for the same key, so repeated
                    // reads never double a pending count.
                    this.counts.put(key, this.mmkv.decodeInt(key, 0));
                }
            }
            return;
        }

        // Returning here also skips adding the pending counts, so they stay in memory and in MMKV.
        if (null == arrayKeys || null == arrayCounts) {
            return;
        }
        if (arrayKeys.length != arrayCounts.length) {
            QBAdLog.e("KeyBehaviors#save 数组长度不相等，请检查，已忽略{} {}", arrayKeys.length, arrayCounts.length);
        }
        // Only the common prefix is applied: for example, two keys and one count update only the
        // match string and limit of entry 0.
        int minLength = Math.min(Math.min(arrayKeys.length, arrayCounts.length), this.behaviors.entries.length);
        BehaviorEntry entry;
        String customValue;
        int limit;
        for (int i = 0; i < minLength; i++) {
            entry = this.behaviors.entries[i];
            customValue = arrayKeys[i];
            limit = arrayCounts[i];
            if (!entry.customValue.equals(customValue)) {
                entry.customValue = customValue;
                SPUtils.put("qb_ad_key_behaviors", context, "custom" + entry.name, customValue);
            }
            // A zero or negative limit is ignored and the old limit is kept, so this path cannot
            // reset a limit to unconfigured.
            if (limit > 0 && entry.limit != limit) {
                entry.limit = limit;
                SPUtils.put("qb_ad_key_behaviors", context, "c_limit" + entry.name, limit);
            }
        }
        if (!this.counts.isEmpty()) {
            Set<String> keys = this.counts.keySet();
            for (String key : keys) {
                Integer count = this.counts.get(key);
                if (null != count) {
                    String countKey;
                    for (BehaviorEntry behavior : this.behaviors.entries) {
                        countKey = "c_count" + behavior.name;
                        // The match is a substring test: key "a" matches both "a,b" and "ab", and
                        // one key can add to both entries.
                        if (!behavior.customValue.contains(key)) {
                            if (QBAdLog.isDebug()) {
                                QBAdLog.d("KeyBehaviors#show: {} {} [{}]", countKey, key, behavior.customValue);
                            }
                            continue;
                        }
                        // Counts only grow, and each new total is written straight to preferences.
                        behavior.count += count;
                        SPUtils.put("qb_ad_key_behaviors", context, countKey, behavior.count);
                        if (QBAdLog.isDebug()) {
                            QBAdLog.d("KeyBehaviors#show: {} {} [{}] {}/{}", countKey, key, behavior.customValue, behavior.count, behavior.limit);
                        }
                    }
                }
            }
            // This check runs only when pending counts existed, and it fires again on every later
            // non-empty batch once the limits are met.
            BehaviorEntry[] entries = this.behaviors.entries;
            // 第二项未配置时只看第一项，否则两项都需达到上限
            if (entries[1].customValue.isEmpty()
                    ? entries[0].isLimitReached()
                    : entries[0].isLimitReached() && entries[1].isLimitReached()) {
                KeyBehaviorManager.SingletonHolder.INSTANCE.sendEvent(context, "up");
            }
            // Both the memory map and MMKV are cleared so a batch is counted once; if MMKV kept
            // it, the next read would load it and add it again.
            this.counts.clear();
            if (null == this.mmkv) {
                this.mmkv = MMKV.mmkvWithID("adKeyBehaviorCustom");
            }
            this.mmkv.clearAll();
        }
    }

    /**
     * 行为配置缓存类
     */
    public static class BehaviorEntry {

        public String customValue;
        public int limit;
        public int count;
        public String name;

        public BehaviorEntry() {
            this.customValue = "";
            this.limit = 0;
            this.count = 0;
            this.name = "";
        }

        public BehaviorEntry(String name) {
            this();
            this.name = name;
        }

        /**
         * 是否配置项达到上限
         *
         * @return 如果达到上限为true，反之为false
         */
        public boolean isLimitReached() {
            // A limit of 0 means unconfigured and is never reached; with limit 3, a count of 3
            // returns true.
            return this.limit > 0 && this.count >= this.limit;
        }
    }

    /**
     * 缓存配置管理类
     */
    public static class BehaviorEntries {

        public BehaviorEntry[] entries;

        public BehaviorEntries() {
            // update indexes entries[0] and entries[1] directly, so it relies on there being
            // exactly these two entries.
            this.entries = new BehaviorEntry[]{
                    new BehaviorEntry(),
                    new BehaviorEntry("1")
            };
        }
    }
}
