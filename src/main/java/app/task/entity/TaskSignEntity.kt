/*
 * Immutable record of one sign-in or welfare task, with every field required.
 */
package app.task.entity

import app.model.base.SerializableBean

 /**
  * rewardRange and tag are kept here as raw strings and are not parsed.
  */
 data class TaskSignEntity(
    val id:Int,//任务ID
    val title:String,//标题
    val desc:String,//描述
    val day:Int,//第几天
    val kind:Int,//种类
    val payType:Int,//奖励类型
    val showReward:Int,//展示奖励
    val tag:String,//标签
    val status:Int,//状态
    val section:Int,
    val type:Int,//类型
    val rightNumber:Int,//答对条数
    val rewardRange:String,//奖励范围
):SerializableBean()
