/*
 * The state ThrottledClickListener shares between all its instances: the hash of the view clicked
 * last and the time of the last click that ran. One place for it means a quick tap on a second
 * view still runs, while a quick repeat on the same view is dropped.
 */
package ad.bridge;

public final class ClickThrottle {
    public static int lastViewHashCode;
    public static long lastClickTime;
}
