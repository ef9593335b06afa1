/*
 * Serializable value pairing a target count with an integer type code.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class TargetEntity(
    val targetCount: Int,
    val type: Int
) : SerializableBean()
