/*
 * Three-column grid layout manager that always reports to RecyclerView that it cannot scroll
 * vertically.
 */
package com.pelvirio.wswdw.module.lottery.ui

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class LotteryDialog2LayoutManager(context: Context?) : GridLayoutManager(context,3) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
