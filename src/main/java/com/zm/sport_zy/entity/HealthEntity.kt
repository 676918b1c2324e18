/*
 * Every field has a default, so HealthEntity() builds an instance with empty strings and zeros.
 */
package com.zm.sport_zy.entity

data class HealthEntity(
    var titile: String = "",
    var icon: Int = 0,
    var power: Float = 0.0F,
    var add_time: String = "",
    var desc: String = ""
)
