/*
 * Unlike its sibling entities, all four fields are var, so instances can change after creation.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class OfficialEntity(
    var name: String,
    var needNum: Int,
    var level: Int,
    var resImg: Int
) : SerializableBean()
