/*
 * Adapter for TaskEntity rows whose convert binds nothing, so rows show only their layout as
 * inflated.
 */
package com.pelvirio.wswdw.module.task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.task.entity.TaskEntity

class TaskEverydayAdapter protected constructor() :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, item: TaskEntity) {
    }
}
