/*
 * Open root type that the simple state and holder models extend.
 */
package app.model

open class BaseModel
