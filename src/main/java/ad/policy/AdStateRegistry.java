/*
 * Shared native-ad state: the layout for each native style number (setLayout(0, R.layout.x) at
 * init), the style number for a unit's state key, and the state of each shown ad (2 = shown).
 */
package ad.policy;

import java.util.HashMap;
import java.util.Map;

public final class AdStateRegistry {
    public static final Map<String, Integer> states = new HashMap<>();
    public static final HashMap<Integer, LayoutEntry> layouts = new HashMap<>();
    public static final Map<String, Integer> keyToId = new HashMap<>();

    private AdStateRegistry() {
    }

    public static void setLayout(int style, int layoutRes) {
        layouts.put(style, new LayoutEntry(layoutRes));
    }

    public static class LayoutEntry {
        public final int layoutId;

        public LayoutEntry(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
