/*
 * Lists exchange tiers as rows of correct-answer count and rate, "N题" and "rate:1". The row whose
 * rate equals selectedRate is drawn in the highlight color and the others in the normal color, and
 * both colors are set so that recycled rows do not keep a stale highlight. The first row acts as a
 * header: its labels are fixed and its item's data is ignored.
 */
package com.pelvirio.wswdw.module.lottery.adapter

import app.home.model.entity.ExchangeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R

class IngotExchangeAdapter(layoutResId: Int): BaseQuickAdapter<ExchangeEntity, BaseViewHolder>(layoutResId) {
    var selectedRate = 0
    override fun convert(holder: BaseViewHolder, item: ExchangeEntity) {
        if (getItemPosition(item) == 0) {
            holder.setText(R.id.tvNum, "答对题目")
            holder.setText(R.id.tvExchange, "汇率")
            holder.setTextColorRes(R.id.tvExchange, R.color.color_333333)
            return
        }
        if (selectedRate == item.rate) {
            holder.setTextColorRes(R.id.tvExchange, R.color.color_FF5013)
        } else {
            holder.setTextColorRes(R.id.tvExchange, R.color.color_333333)
        }
        holder.setText(R.id.tvNum, "${item.rightNumber}题")
        holder.setText(R.id.tvExchange, "${item.rate}:1")
    }
}
