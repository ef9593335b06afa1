/*
 * Serializable data for one withdraw option; rightNumber, clockDay, level and label are nullable,
 * the other fields are not.
 */
package app.model.withdraw

import app.model.base.SerializableBean

data class WithdrawEntity(
        val id: Int,
        val amount: Int,
        val disable: Boolean,
        val rightNumber: Int?,
        val clockDay: Int?,
        val level: Int?,
        val label: String?
) : SerializableBean()
