package app.home.model.entity

import app.model.base.SerializableBean

/**
 * description：签到相关数据
 */
data class AlipaySignInEntity(
    val signList:ArrayList<AlipaySignInItemEntity>,
    val triggerRightNumber: Int,
    val summaryAmount: String,
    val show: Boolean,
    val bindAliPay: Boolean
): SerializableBean()
