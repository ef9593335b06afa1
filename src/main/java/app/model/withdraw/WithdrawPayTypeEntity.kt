/*
 * Serializable description of one payout method, keyed by payType, with its minimum withdraw
 * amount and explanatory texts.
 */
package app.model.withdraw

import app.model.base.SerializableBean

data class WithdrawPayTypeEntity(
        val withdrawMinAmount: Int,
        val withdrawMinReason: String,
        val payType: Int,
        val name: String,
        val tag: String,
        val description: String,
        val descriptionMinAmount: Int
) : SerializableBean()
