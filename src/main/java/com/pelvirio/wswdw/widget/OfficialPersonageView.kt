/*
 * Stacks two image views: a level figure and an expression overlay. setLevel clamps the level to
 * the number of official levels in the user config, picks that level's image triple, shows its
 * base image and hides the overlay. setStatus then shows the smile or cry image from the same
 * triple. Nothing is shown until setLevel has been called.
 */
package com.pelvirio.wswdw.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.shuke.cyyhja.R

import app.manager.UserSession

class OfficialPersonageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each triple is ordered [base, smile, cry]. setLevel reads index 0 and setStatus reads
     * indexes 1 and 2. Level 0 has its own cry image, and levels 1 to 14 share a common one.
     */
    private val level0Images = arrayOf(
        R.drawable.ic_official_level_0,
        R.drawable.ic_official_level_smile_0,
        R.drawable.ic_official_level_cry_0
    )
    private val level1Images = arrayOf(
        R.drawable.ic_official_level_1,
        R.drawable.ic_official_level_smile_1,
        R.drawable.ic_official_level_cry_common
    )
    private val level2Images = arrayOf(
        R.drawable.ic_official_level_2,
        R.drawable.ic_official_level_smile_2,
        R.drawable.ic_official_level_cry_common
    )
    private val level3Images = arrayOf(
        R.drawable.ic_official_level_3,
        R.drawable.ic_official_level_smile_3,
        R.drawable.ic_official_level_cry_common
    )
    private val level4Images = arrayOf(
        R.drawable.ic_official_level_4,
        R.drawable.ic_official_level_smile_4,
        R.drawable.ic_official_level_cry_common
    )
    private val level5Images = arrayOf(
        R.drawable.ic_official_level_5,
        R.drawable.ic_official_level_smile_5,
        R.drawable.ic_official_level_cry_common
    )
    private val level6Images = arrayOf(
        R.drawable.ic_official_level_6,
        R.drawable.ic_official_level_smile_6,
        R.drawable.ic_official_level_cry_common
    )
    private val level7Images = arrayOf(
        R.drawable.ic_official_level_7,
        R.drawable.ic_official_level_smile_7,
        R.drawable.ic_official_level_cry_common
    )
    private val level8Images = arrayOf(
        R.drawable.ic_official_level_8,
        R.drawable.ic_official_level_smile_8,
        R.drawable.ic_official_level_cry_common
    )
    private val level9Images = arrayOf(
        R.drawable.ic_official_level_9,
        R.drawable.ic_official_level_smile_9,
        R.drawable.ic_official_level_cry_common
    )
    private val level10Images = arrayOf(
        R.drawable.ic_official_level_10,
        R.drawable.ic_official_level_smile_10,
        R.drawable.ic_official_level_cry_common
    )
    private val level11Images = arrayOf(
        R.drawable.ic_official_level_11,
        R.drawable.ic_official_level_smile_11,
        R.drawable.ic_official_level_cry_common
    )
    private val level12Images = arrayOf(
        R.drawable.ic_official_level_12,
        R.drawable.ic_official_level_smile_12,
        R.drawable.ic_official_level_cry_common
    )
    private val level13Images = arrayOf(
        R.drawable.ic_official_level_13,
        R.drawable.ic_official_level_smile_13,
        R.drawable.ic_official_level_cry_common
    )
    private val level14Images = arrayOf(
        R.drawable.ic_official_level_14,
        R.drawable.ic_official_level_smile_14,
        R.drawable.ic_official_level_cry_common
    )

    /**
     * Filled in init with levels 0 to 14. Any other level has no entry.
     */
    private val imagesByLevel = hashMapOf<Int, Array<Int>>()

    private var level = 0
    /**
     * Null until setLevel finds a triple. While it is null, setStatus does nothing.
     */
    var currentImages: Array<Int>? = null

    /**
     * Both views use wrap_content with no layout rules, so they sit at the same corner, and the
     * status view, added second, draws over the level image.
     */
    private val levelImageView = ImageView(context)
    private val statusImageView = ImageView(context)

    init {
        levelImageView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        statusImageView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(levelImageView)
        addView(statusImageView)

        imagesByLevel[0] = level0Images
        imagesByLevel[1] = level1Images
        imagesByLevel[2] = level2Images
        imagesByLevel[3] = level3Images
        imagesByLevel[4] = level4Images
        imagesByLevel[5] = level5Images
        imagesByLevel[6] = level6Images
        imagesByLevel[7] = level7Images
        imagesByLevel[8] = level8Images
        imagesByLevel[9] = level9Images
        imagesByLevel[10] = level10Images
        imagesByLevel[11] = level11Images
        imagesByLevel[12] = level12Images
        imagesByLevel[13] = level13Images
        imagesByLevel[14] = level14Images
    }

    /**
     * Only the upper bound is clamped, to officialLevel.size - 1. With 5 official levels, a
     * request for level 9 becomes 4. With no config the size defaults to 1, so every level becomes
     * 0. An empty officialLevel list gives -1, and a negative request stays negative. Either way
     * there is no map entry, currentImages becomes null and the level image is left as it was.
     */
    fun setLevel(level: Int) {
        val officialSize = UserSession.userConfig?.officialLevel?.size ?: 1
        var theLevel = level
        if (theLevel > officialSize - 1) {
            theLevel = officialSize - 1
        }
        this.level = theLevel
        currentImages = imagesByLevel[theLevel]
        currentImages?.also {
            levelImageView.setImageResource(it[0])
        }
        // Switching level always resets the overlay to hidden.
        statusImageView.visibility = View.GONE
    }

    /**
     * Status 0 hides the overlay, 1 shows the smile image and 2 shows the cry image. Other values
     * change nothing.
     */
    fun setStatus(status: Int) {
        currentImages?.also {
            when (status) {
                0 -> statusImageView.visibility = View.GONE
                1 -> {
                    statusImageView.visibility = View.VISIBLE
                    statusImageView.setImageResource(it[1])
                }
                2 -> {
                    statusImageView.visibility = View.VISIBLE
                    statusImageView.setImageResource(it[2])
                }
            }
        }
    }

}
