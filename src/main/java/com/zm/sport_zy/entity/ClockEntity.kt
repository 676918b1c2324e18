/*
 * Mutable record pairing an id and name with a boolean flag, a Long time and an Int.
 */
package com.zm.sport_zy.entity

data class ClockEntity(
    var id:Int,
    var name:String,
    var isclock:Boolean,
    var lastClockTime: Long,
    var continuTime:Int
)
