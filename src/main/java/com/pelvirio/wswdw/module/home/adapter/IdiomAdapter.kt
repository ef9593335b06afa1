/*
 * Shows the characters of an idiom puzzle one per cell, where a "?" item marks the blank cell.
 * update stores the guessed answer and a result, then redraws every row. convert fills the blank
 * with the answer once one is set. When result is true or false, it recolours every cell, not only
 * the blank.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

class IdiomAdapter(id: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(id, data) {

    private var answer = ""

    //null需匹配  true正确  false 错误
    private var result: Boolean? = null

    /**
     * Calling with an empty answer and a null result returns all cells to the unanswered look.
     */
    fun update(answer: String, result: Boolean?) {
        this.answer = answer
        this.result = result
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val idiomTv = holder.getView<TextView>(R.id.idiom_tv)

        if (TextUtils.isEmpty(answer)) {
            if (item == "?") {
                idiomTv.text = ""
                idiomTv.setBackgroundResource(R.drawable.ic_idiom_unknow_bg)
            } else {
                idiomTv.text = item
                idiomTv.setBackgroundResource(R.drawable.ic_idiom_bg)
            }
            idiomTv.setTextColor(ContextCompat.getColor(App.instance, R.color.color_5b3026))
        } else {
            if (item == "?") {
                idiomTv.text = answer
                idiomTv.setBackgroundResource(R.drawable.ic_idiom_unknow_bg)
            } else {
                idiomTv.text = item
                idiomTv.setBackgroundResource(R.drawable.ic_idiom_bg)
            }
        }

        // The result is applied after the blank and plain backgrounds, so it overrides them for
        // all cells.
        if (result == true) {
            idiomTv.setBackgroundResource(R.drawable.ic_idiom_bg_right)
            idiomTv.setTextColor(ContextCompat.getColor(App.instance, R.color.white))
        } else if (result == false) {
            idiomTv.setBackgroundResource(R.drawable.ic_idiom_bg_error)
            idiomTv.setTextColor(ContextCompat.getColor(App.instance, R.color.color_f45347))
        }
    }
}
