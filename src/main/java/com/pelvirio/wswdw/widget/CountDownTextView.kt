/*
 * Shows a countdown as mm:ss in a text view. setTotalTime cancels any running timer, starts a new
 * one that updates the text once per second, and runs the finish listener when it ends. Detaching
 * from the window cancels the timer so ticks stop.
 */
package com.pelvirio.wswdw.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import android.os.CountDownTimer

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null
    private var finishListener: Runnable? = null

    override fun onDetachedFromWindow() {
        // Cancelled before super so no further tick writes to the text of a detached view.
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    /** Stops the countdown where it is; its finish listener does not run. */
    fun cancel() {
        timer?.cancel()
    }

    fun setOnFinishListener(listener: Runnable) {
        this.finishListener = listener
    }

    private fun formatTime(millisUntilFinished: Long): String {
        // Works in whole seconds, truncating: 125_500 ms becomes 125 s, which gives "02:05".
        // Minutes are not wrapped into hours, so 3_700 s gives "61:40".
        var diff = millisUntilFinished / 1000
        val second = diff % 60
        val minute = diff / 60
        val s: String = if (second < 10) "0$second" else second.toString()
        val m: String = if (minute < 10) "0$minute" else minute.toString()
        return "$m:$s"
    }

    fun setTotalTime(totalTime: Long) {
        // Cancelling first means repeated calls never leave two timers writing to the same text.
        timer?.cancel()
        timer = object : CountDownTimer(totalTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                text = formatTime(millisUntilFinished)
            }

            override fun onFinish() {
                // The listener is read at finish time, so one set after setTotalTime is still run.
                finishListener?.run()
            }

        }
        timer?.start()
    }

}
