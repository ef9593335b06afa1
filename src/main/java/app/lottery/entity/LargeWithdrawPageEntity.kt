package app.lottery.entity

import app.model.base.SerializableBean

/**
 * 提现/答题页面数据的实体类。
 *
 * @param T 列表项的类型，例如 LargeWithdrawEntity。
 * @param todayRightNumber 今日答对题目的数量。
 * @param withdrawList 提现/答题列表项的列表。
 */
data class LargeWithdrawPageEntity<T>(
    val todayRightNumber: Int,
    val withdrawList: ArrayList<T>
) : SerializableBean()
