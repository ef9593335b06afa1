/*
 * Serializable withdraw page state: balance and counters, the withdraw options in list, and
 * payTypeList, which is nullable and may be absent.
 */
package app.model.withdraw

import app.model.base.SerializableBean

data class WithdrawPageEntity(
        val todayRightNumber: Int,
        val signRightNumber: Int,
        val level: Int,
        val balance: Int,
        val signDay: Int,
        val rightNumber: Int,
        val list: ArrayList<WithdrawEntity>,
        val payTypeList: ArrayList<WithdrawPayTypeEntity>?,
        val canWithdraw: Boolean
) : SerializableBean()
