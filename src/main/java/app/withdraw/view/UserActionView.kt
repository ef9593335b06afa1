/*
 * Screen callbacks for user data: a config entity drives an action dialog, and user entities
 * refresh or show profile info.
 */
package app.withdraw.view

import app.home.model.entity.ConfigEntity
import app.model.base.BaseView
import com.pelvirio.wswdw.module.home.model.bean.UserEntity

interface UserActionView : BaseView {

    fun showDialogAction(value: ConfigEntity)

    fun updateUser(user: UserEntity)

    fun showUserInfo(user: UserEntity)
}
