/*
 * Groups sign-in tasks into three lists that all share the TaskSignEntity shape.
 */
package app.task.entity

import app.model.base.SerializableBean

data class TaskSignRespEntity(
    val weekSignList:ArrayList<TaskSignEntity> ,
    val dailyIngotWelfareList:ArrayList<TaskSignEntity>,
    val withdrawWelfareList:ArrayList<TaskSignEntity>,
):SerializableBean()
