/*
 * Process-wide mutable holders for the current user, config, cached tasks and withdraw page data.
 * ApiObserver clears the user and config when a call fails with code 444.
 */
package app.manager

import app.home.model.entity.ConfigEntity
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.task.entity.TaskEntity
import com.pelvirio.wswdw.module.home.model.bean.UserEntity

/**
 * 单例全局变量
 */
object UserSession {
    // Fields (no getters): Java reads UserSession.currentUser/userConfig, Kotlin may also call getCurrentUser().
    @JvmField
    var currentUser: UserEntity? = null
    @JvmField
    var userConfig: ConfigEntity? = null
    var replyList: ArrayList<TaskEntity>? = null
    var repository: LargeWithdrawPageEntity<LargeWithdrawEntity>? = null
    var isLoggedIn: Boolean = false

    fun getCurrentUser(): UserEntity? = currentUser
}
