/*
 * Immutable prize record with id, amount, message, display flag and a separate type.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class LotteryEntity(
    val id: Int, //1金币 2次数
    val amount: Int,
    val message: String,
    val showMessage: Boolean,
    val type: Int
) : SerializableBean()
