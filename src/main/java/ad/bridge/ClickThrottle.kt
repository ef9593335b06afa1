/*
 * The last tapped view and the time of that tap, shared by every ThrottledClickListener so that a
 * quick second tap (within one second) on the same view is dropped.
 */
package ad.bridge

object ClickThrottle {
    @JvmField
    var lastViewHashCode: Int = 0

    @JvmField
    var lastClickTime: Long = 0L
}
