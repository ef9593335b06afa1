/*
 * Immutable record of a level number, its text description and a total.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class OfficialLevelEntity(
    val level: Int,
    val desc: String,
    val total: Int
) : SerializableBean()
