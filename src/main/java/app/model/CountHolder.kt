/*
 * BaseModel that carries one mutable Int count.
 */
package app.model

class CountHolder(var count: Int) : BaseModel()
