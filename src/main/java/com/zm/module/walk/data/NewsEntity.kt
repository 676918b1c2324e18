package com.zm.module.walk.data

/**
 * One page of news; post_body holds the request fields for the next page.
 */
data class NewsEntity(
    val list: List<NewsItemEntity>?,
    val post_body: PostBody?
)

/**
 * Every field has a default, so a row can be built with none given.
 */
class NewsItemEntity(
    val id: Int = 0,
    val title: String = "",
    val source: String = "",
    val img: String? = null
) : NewsAdBaseEntity()
