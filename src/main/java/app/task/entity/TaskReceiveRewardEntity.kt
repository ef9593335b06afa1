/*
 * Immutable result of claiming a task reward, with the reward, balance and ingot amounts.
 */
package app.task.entity

import app.model.base.SerializableBean

data class TaskReceiveRewardEntity(
    val reward:Int,//奖励
    val balance:Int,//余额
    val nextWithdrawAmount:Int,//距离下次提现
    val ingot:Int,//元宝
    val ingotReward:Int,//元宝奖励
    val ingotBalance:Int,//元宝余额
    val ingotExchange:Int,//元宝兑换
    ):SerializableBean()
