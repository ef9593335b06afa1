/*
 * BaseModel that carries one mutable Int index.
 */
package app.model

class IndexHolder(var index: Int) : BaseModel()
