/*
 * A single shared object holds a mutable counter and timestamp, both starting at zero.
 */
package ad.bridge

/**
 * 广告状态变量
 */
internal object AdStateHolder {
    var counter: Int = 0
    var lastTime: Long = 0L
}
