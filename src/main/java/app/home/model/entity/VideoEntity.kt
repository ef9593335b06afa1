/*
 * Serializable record of one video question; only answerStatus and videoStatus are var, so they
 * can change on an existing instance.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class VideoEntity(
    val coverUrl: String,
    val id: String,
    val videoUrl: String,
    val question: String,
    val topics: ArrayList<String>,
    val answer: Int,
    var answerStatus: Int,
    var videoStatus: Int
) : SerializableBean() {

}
