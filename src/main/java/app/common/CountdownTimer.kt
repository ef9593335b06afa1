/*
 * The countdown the task screens run their fly animations on: an android.os.CountDownTimer whose
 * subclass gives onTick and onFinish. release() stops it for good before a new one replaces it.
 */
package app.common

import android.os.CountDownTimer

abstract class CountdownTimer(total: Long, interval: Long) : CountDownTimer(total, interval) {
    fun release() = cancel()
}
