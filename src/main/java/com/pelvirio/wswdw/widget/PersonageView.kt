/*
 * Shows a persona figure with an expression overlay, picked from eight image triples. A styled
 * attribute decides whether this view uses the stored left position or the stored right one.
 * Positions are saved in KV under LEFT_PERSONAGE_POS and RIGHT_PERSONAGE_POS, so a first launch
 * picks them at random and later launches reuse them. The right position is chosen to differ from
 * the left one. refreshPersonage picks and stores a new position and shows its base image, and
 * setStatus shows the smile or cry overlay from the current triple.
 */
package com.pelvirio.wswdw.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.pelvirio.wswdw.R.styleable
import com.shuke.cyyhja.R

import ad.bridge.MmkvStore as KV

import java.util.Random

class PersonageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each triple is ordered [base, smile, cry], matching the indexes used by init,
     * refreshPersonage and setStatus.
     */
    private val personage1Images = arrayOf(
        R.drawable.ic_personage_1,
        R.drawable.ic_personage_smile_1,
        R.drawable.ic_personage_cry_1
    )
    private val personage2Images = arrayOf(
        R.drawable.ic_personage_2,
        R.drawable.ic_personage_smile_2,
        R.drawable.ic_personage_cry_2
    )
    private val personage3Images = arrayOf(
        R.drawable.ic_personage_3,
        R.drawable.ic_personage_smile_3,
        R.drawable.ic_personage_cry_3
    )
    private val personage4Images = arrayOf(
        R.drawable.ic_personage_4,
        R.drawable.ic_personage_smile_4,
        R.drawable.ic_personage_cry_4
    )
    private val personage5Images = arrayOf(
        R.drawable.ic_personage_5,
        R.drawable.ic_personage_smile_5,
        R.drawable.ic_personage_cry_5
    )
    private val personage6Images = arrayOf(
        R.drawable.ic_personage_6,
        R.drawable.ic_personage_smile_6,
        R.drawable.ic_personage_cry_6
    )
    private val personage7Images = arrayOf(
        R.drawable.ic_personage_7,
        R.drawable.ic_personage_smile_7,
        R.drawable.ic_personage_cry_7
    )
    private val personage8Images = arrayOf(
        R.drawable.ic_personage_8,
        R.drawable.ic_personage_smile_8,
        R.drawable.ic_personage_cry_8
    )

    /**
     * Filled in init with positions 0 to 7. Its size is the range for pickRandomPosition.
     */
    private val imagesByPosition = hashMapOf<Int, Array<Int>>()

    /**
     * Read from the first PersonageView styled attribute, defaulting to 0. Value 0 selects the
     * left position and mirrors the views, value 1 selects the right position, and other values
     * set no images.
     */
    private var color = 0
    private var currentImages: Array<Int>? = null

    private val leftImageView = ImageView(context)
    private val rightImageView = ImageView(context)

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, styleable.PersonageView)
            try {
                // The finally block makes sure the TypedArray is recycled even if reading the
                // attribute throws.
                color = array.getColor(0, 0)
            } finally {
                array.recycle()
            }
        }
        leftImageView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        rightImageView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(leftImageView)
        addView(rightImageView)

        imagesByPosition[0] = personage1Images
        imagesByPosition[1] = personage2Images
        imagesByPosition[2] = personage3Images
        imagesByPosition[3] = personage4Images
        imagesByPosition[4] = personage5Images
        imagesByPosition[5] = personage6Images
        imagesByPosition[6] = personage7Images
        imagesByPosition[7] = personage8Images

        // -1 marks "nothing stored". Excluding -1 lets the first pick be any of the eight
        // positions.
        var leftPosition = KV.getIntOrDefault("LEFT_PERSONAGE_POS", -1)
        if (leftPosition == -1) {
            leftPosition = pickRandomPosition(leftPosition)
            KV.put("LEFT_PERSONAGE_POS", leftPosition)
        }
        when (color) {
            0 -> {
                currentImages = imagesByPosition[leftPosition]
                // Both views are mirrored horizontally. This applies only to value 0.
                leftImageView.scaleX = -1f
                rightImageView.scaleX = -1f
                currentImages?.also {
                    leftImageView.setImageResource(it[0])
                }
            }
            1 -> {
                var rightPosition = KV.getIntOrDefault("RIGHT_PERSONAGE_POS", -1)
                if (rightPosition == -1) {
                    // Excluding the left position means a freshly picked right persona never
                    // matches the left one. A stored right position is reused as it is.
                    rightPosition = pickRandomPosition(leftPosition)
                    KV.put("RIGHT_PERSONAGE_POS", rightPosition)
                }
                currentImages = imagesByPosition[rightPosition]
                currentImages?.also {
                    leftImageView.setImageResource(it[0])
                }
            }
        }
        setStatus(0)
    }

    /**
     * Draws uniformly from 0 until the map size and redraws recursively until the result differs
     * from position. With 8 entries each draw repeats with chance 1/8, and passing -1 never needs
     * a redraw. The map must hold at least two entries or the recursion never ends.
     */
    private fun pickRandomPosition(position: Int): Int {
        val sourcePosition = Random().nextInt(imagesByPosition.size)
        return if (sourcePosition == position) {
            pickRandomPosition(position)
        } else {
            sourcePosition
        }
    }

    fun refreshPersonage() {
        // The left position is the one excluded for both values of color. A new right persona
        // therefore avoids the left one but may equal the previous right one.
        val position = KV.getIntOrDefault("LEFT_PERSONAGE_POS", -1)
        when (color) {
            0 -> {
                val random = pickRandomPosition(position)
                KV.put("LEFT_PERSONAGE_POS", random)
                currentImages = imagesByPosition[random]
            }
            1 -> {
                val random = pickRandomPosition(position)
                KV.put("RIGHT_PERSONAGE_POS", random)
                currentImages = imagesByPosition[random]
            }
        }
        // Refreshing hides any expression overlay. Because it writes the view directly,
        // currentImages is left as the new triple.
        rightImageView.visibility = View.GONE
        currentImages?.also {
            leftImageView.setImageResource(it[0])
        }
    }

    /**
     * Status 0 hides the overlay, 1 shows the smile image and 2 shows the cry image from the
     * current triple. Nothing happens while no triple is selected, or for other status values.
     */
    fun setStatus(status: Int) {
        currentImages?.also {
            when (status) {
                0 -> rightImageView.visibility = View.GONE
                1 -> {
                    rightImageView.visibility = View.VISIBLE
                    rightImageView.setImageResource(it[1])
                }
                2 -> {
                    rightImageView.visibility = View.VISIBLE
                    rightImageView.setImageResource(it[2])
                }
            }
        }
    }

}
