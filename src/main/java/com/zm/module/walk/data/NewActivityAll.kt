package com.zm.module.walk.data

/**
 * normal_activity may be null as well as empty.
 */
data class NewActivityAll(
    val normal_activity: List<ActivityEntity>?
)
