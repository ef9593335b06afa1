/*
 * BaseModel subtype whose optional constructor value is a plain parameter, not a property.
 */
package app.model

class MarkerModel(
    value: Int? = null,
) : BaseModel()
