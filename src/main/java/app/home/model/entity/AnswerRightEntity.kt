/*
 * Holds the data for an answer: counters, levels, rewards, ingot values, flags and a list of
 * TargetEntity.
 */
package app.home.model.entity

import app.model.base.SerializableBean

/**
 * Only reward may be null; nextReward and nextMultipleReward are var, so they can change after
 * construction.
 */
data class AnswerRightEntity(
    val balance: Int,
    val currentLotteryNumber: Int,
    val level: Int,
    val multiple: Boolean,
    val remainLotteryNumber: Int,
    val reward: Int?,
    val rightNumber: Int,
    val time: Long,
    val multipleReward: Int,
    val nextWithdrawAmount: Int,
    val todayRightNumber: Int,
    val officialLevel: Int,
    val totalRightNumber: Int,
    val totalLotteryRightNumber: Int,
    val canWithdraw: Boolean,
    val targetList: ArrayList<TargetEntity>,
    val layerGroup: Int,
    val ingot: Int,
    val ingotReward: Int,
    val ingotBalance: Int,
    val ingotExchange: Int,
    val forceRewardVideoGroup: Int,
    var nextReward: Int,
    var nextMultipleReward: Int
): SerializableBean()
