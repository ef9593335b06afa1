package app.home.model.entity

import app.model.base.SerializableBean

/**
 * description：红包数据
 */
data class AlipayRedPackageEntity(
    var show: Boolean,
    val maxAmount: String,
    val groupSignV3: Int
): SerializableBean()
