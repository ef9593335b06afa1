/*
 * Holds the fields of a withdrawal result, which WithdrawPresenter casts from callback data and
 * passes to the view's onWithdrawResult.
 */
package app.model.withdraw

import app.model.base.SerializableBean

data class WithdrawResultEntity(
    val id: Int,
    val status: Int,
    val statusDesc: String,
    val amount: Int,
    val balance: Int,
    val lotteryNeedRightNumber: Int,
    val lotteryNumber: Int,
    val lotteryAwardProbability: Float,
    val nowTime: Long,
    val expireTime: Long,
    val ingot: Int,
    val kind: Int,
    val reward: Int,
    val ingotExchange: Int,
    val ingotBalance: Int
) : SerializableBean()
