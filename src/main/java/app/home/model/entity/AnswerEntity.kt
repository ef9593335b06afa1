package app.home.model.entity

import app.model.base.SerializableBean

/**
 * @description: 答题的实体类
 */
data class AnswerEntity(
    val id: Int,
    val type: Int,
    val question: String,
    val topics: ArrayList<String>,
    val answer: Int,
    var answerStatus: Int
): SerializableBean()
