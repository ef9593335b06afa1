/*
 * Immutable record of a day count and two Float amounts, current and total.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class LoginQuitInfoEntity(
    val loginDay: Int,//连续登陆天数
    val amount: Float,//人民币收益
    val totalAmount: Float//人民币总收益
) : SerializableBean()
