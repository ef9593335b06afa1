/*
 * Custom SpanSizeLookup subclass giving a GridLayoutManager its per-position span sizes.
 */
package com.pelvirio.wswdw.module.home.ui

import androidx.recyclerview.widget.GridLayoutManager

class SignInSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        throw NullPointerException()
    }

}
