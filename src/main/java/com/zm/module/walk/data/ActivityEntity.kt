package com.zm.module.walk.data

/**
 * One entry of the home activity grid; link is a route or a web address.
 */
data class ActivityEntity(
    val name: String,
    val link: String,
    val campaign_id: String?,
    val img: String? = null
)
