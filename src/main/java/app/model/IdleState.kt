/*
 * Stateless BaseModel subtype; instances differ from others only by type.
 */
package app.model

class IdleState : BaseModel()
