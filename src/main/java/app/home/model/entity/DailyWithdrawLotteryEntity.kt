/*
 * Immutable record of an id, amount, message, tag and a flag for showing the message.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class DailyWithdrawLotteryEntity(
    val id: Int,
    val amount: Int,
    val message: String,
    val tag:String,
    val showMessage:Boolean
) : SerializableBean() {
}
