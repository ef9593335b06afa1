/*
 * Gives grid items equal gaps: each column's left and right insets add up to the same total, and
 * every row after the first gets a top gap. With spanCount 3 and spacing 30, the columns get
 * left/right insets of 0/20, 10/10 and 20/0, so each cell loses exactly 20 pixels.
 */
package com.pelvirio.wswdw.module.lottery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(var spanCount: Int,var spacing:Int): RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // 获取当前条目位置

        val column = position % spanCount // 计算当前条目所在列

        // 根据列位置来计算左右边距
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount

        if (position >= spanCount) { // 首行不需要设置顶部边距
            outRect.top = spacing
        }
    }
}
