package app.lottery.entity

import app.model.base.SerializableBean

/**
 * 大额提现或答题项的实体类。
 *
 * @param id 答题项 ID。
 * @param title 答题项标题。
 * @param rightNumber 需要正确答题的数量。
 * @param status 答题项状态。
 * @param reward 答对后可获得的奖励/可提现金额。
 * @param expireTime 活动过期时间。
 * @param nowTime 当前服务器时间。
 */
data class LargeWithdrawEntity(
    val id: Int,
    val title: String,
    val rightNumber: Int,
    val status: Int,
    val reward: Int,
    val expireTime: Long,
    val nowTime: Long
) : SerializableBean()
