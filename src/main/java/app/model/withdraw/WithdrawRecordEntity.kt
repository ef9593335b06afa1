/*
 * Serializable row of withdraw history; money is a Float and createdTime a String.
 */
package app.model.withdraw

import app.model.base.SerializableBean

data class WithdrawRecordEntity(val withdrawConfigId:Int,val typeString:String,val money: Float,val status:Int,val description:String,val createdTime:String): SerializableBean()
