/*
 * Immutable record of one answering task, with its correct-answer count and its rewards.
 */
package app.task.entity

import app.model.base.SerializableBean

data class TaskEntity(
    val id:Int,//任务ID
    val title:String,//标题
    val rightNumber:Int,//答对条数
    val reward:Int,//奖励
    val status:Int,//状态
    val ingotReward:Int,//元宝奖励数量
):SerializableBean()
