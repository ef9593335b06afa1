/*
 * Lays out items in a grid of three per row and always switches off vertical scrolling.
 */
package com.pelvirio.wswdw.module.lottery.ui

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class LargeLotteryDialogLayoutManager(context: Context?) :
    GridLayoutManager(context,3) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
