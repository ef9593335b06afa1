/*
 * Immutable data class pairing a rightNumber with a rate, compared by value.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class ExchangeEntity(val rightNumber: Int, val rate: Int) : SerializableBean()
