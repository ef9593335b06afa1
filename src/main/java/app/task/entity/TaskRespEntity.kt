/*
 * Wraps a list of tasks together with today's correct-answer count.
 */
package app.task.entity

import app.model.base.SerializableBean

data class TaskRespEntity(
    val replyList:ArrayList<TaskEntity> ,
    val todayRightNumber:Int ,
):SerializableBean()
