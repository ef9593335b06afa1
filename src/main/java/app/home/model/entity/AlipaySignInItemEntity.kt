/*
 * Holds one sign-in entry: id, type and maximum amount as text.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class AlipaySignInItemEntity(
    val type: Int,
    val maxAmount: String,
    val id: Int
):SerializableBean()
