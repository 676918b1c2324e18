/*
 * Mutable device record: name, type and mark strings plus an integer id, compared by value.
 */
package com.zm.sport_zy.bean

data class DeviceMessageEntity(
    var deviceName:String,
    var deviceType:String,
    var deviceMark:String,
    var deviceId :Int
)
