/*
 * ViewPager whose swiping can be turned off: with setCanSliding(false) it ignores touch events, so pages change only
 * through setCurrentItem (MainActivity's bottom tabs).
 */
package com.pelvirio.wswdw.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SlidingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    private var canSliding = true

    fun setCanSliding(canSliding: Boolean) {
        this.canSliding = canSliding
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = canSliding && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = canSliding && super.onTouchEvent(ev)
}
