/*
 * Sets per-item offsets in a grid so columns share the spacing evenly. With includeEdge, the outer
 * edges and the first row's top also get the full spacing. Without it, only the gaps between items
 * do.
 */
package com.pelvirio.wswdw.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private var spanCount: Int,
    private var spacing: Int,
    private var includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // For example, with spanCount 3 and spacing 30, columns get left/right of 30/10, 20/20
            // and 10/30. Each inner gap is 10+20 = 30, matching the outer edges.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // With the same numbers, columns get 0/20, 10/10 and 20/0, so the inner gaps are still
            // 30 and the outer edges get nothing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }

}
