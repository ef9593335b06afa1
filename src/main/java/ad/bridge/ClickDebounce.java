/*
 * The time of the last tap the debounced dialog listeners saw (RewardGetClickListener, RewardOpenClickListener,
 * DebouncedDismissClickListener). One shared value: a tap on any of them within a second of the last one is dropped.
 */
package ad.bridge;

final class ClickDebounce {
    static long lastClickTime;

    private ClickDebounce() {
    }
}
