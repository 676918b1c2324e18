package com.zm.module.walk.data

/**
 * Request fields of the next news page, as the server hands them back.
 */
data class PostBody(
    val page: Int,
    val last_news_id: Int,
    val column_id: Int,
    val column: String,
    val qid: String,
    val size: Int
)
