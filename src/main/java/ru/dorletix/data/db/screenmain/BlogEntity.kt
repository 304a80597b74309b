/*
 * Immutable, Serializable record of one blog post.
 */
package ru.dorletix.data.db.screenmain

import java.io.Serializable

/**
 * topicName defaults to the text "null", not a null reference.
 */
data class BlogEntity(
    val author: String,
    val author_id: Int,
    val avatar: String,
    val body: String,
    val comments_cnt: Int,
    val id: Int,
    val time: Long,
    val title: String,
    val topic: Int,
    val topicName: String = "null"
):Serializable
