/*
 * BaseModel with a read-only nullable Int type that defaults to zero.
 */
package app.model

class TypedHolder(val type: Int? = 0) : BaseModel()
