/*
 * BaseModel subtype with no state of its own.
 */
package app.model

class PlaceholderModel : BaseModel()
