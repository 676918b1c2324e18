package com.zm.module.walk.data

/**
 * Every field is nullable, so each needs a null check.
 */
data class ActivityBubbleEntity(
    val url: String?,
    val url_type: Int?,
    val campaign_id: String?
)
