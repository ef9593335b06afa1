/*
 * Binds each withdrawal record to one row: type text, creation time, status description, and the
 * money value shown with a leading "+" and trailing "元", as "+5元" for money 5.
 */
package com.pelvirio.wswdw.module.cash.adapter

import app.model.withdraw.WithdrawRecordEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R

class CashRecordAdapter(
    layoutResId: Int
) :BaseQuickAdapter<WithdrawRecordEntity, BaseViewHolder>(layoutResId,null) {



    override fun convert(holder: BaseViewHolder, item: WithdrawRecordEntity) {
        holder.setText(R.id.cash_record_title, item.typeString)
        holder.setText(R.id.cash_record_time, item.createdTime)
        holder.setText(R.id.cash_record_money, "+${item.money}元")
        holder.setText(R.id.cash_record_status, item.description)
    }
}
