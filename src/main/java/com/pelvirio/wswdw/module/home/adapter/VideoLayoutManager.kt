/*
 * Keeps answer rows in a vertical list that never scrolls by itself.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class VideoLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
