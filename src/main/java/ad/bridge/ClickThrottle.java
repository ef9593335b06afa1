/*
 * Click state shared by every ThrottledClickListener: the hash of the last clicked view and the time of the last
 * click that ran. One place, so a fast double tap on the same view runs once however many listeners it has.
 */
package ad.bridge;

final class ClickThrottle {
    static int lastViewHashCode;
    static long lastClickTime;

    private ClickThrottle() {
    }
}
