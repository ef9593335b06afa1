/*
 * BaseModel that wraps one mutable, replaceable SignInEntity reference.
 */
package app.model

import app.home.model.entity.SignInEntity

class EntityHolder(var entity: SignInEntity) : BaseModel()
