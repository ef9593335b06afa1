/*
 * Plain class rather than data class, so equality and hashing go by reference, not field values.
 */
package app.home.model.entity

import app.model.base.SerializableBean

class AccountLevelEntity(
    val balance: Int,//骂人
    val level: Int,
    val officialLevel: Int,
    val targetList: ArrayList<TargetEntity>
) : SerializableBean()
