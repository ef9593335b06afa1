/*
 * BaseModel that wraps one mutable, replaceable SignInEntity reference.
 */
package app.model

import app.home.model.entity.AlipaySignInEntity

class EntityHolder(var entity: AlipaySignInEntity) : BaseModel()
