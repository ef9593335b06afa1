/*
 * TextView that can draw its text with an outline: with strokeEnable set, each draw first paints the text as a
 * stroke in strokeColor and strokeWidth px, then the normal fill over it. MainActivity turns the outline on for the
 * selected tab's label only.
 */
package com.pelvirio.wswdw.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var strokeColor = Color.WHITE
    var strokeWidth = 4f

    var strokeEnable = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (strokeEnable) {
            // Drawing the outline changes the paint and the text colour for one pass; both are put back before the
            // fill pass.
            val fill = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fill)
        }
        super.onDraw(canvas)
    }
}
