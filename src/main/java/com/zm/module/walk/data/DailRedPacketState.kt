/*
 * Holds the remaining and total red packet counts as plain integers.
 */
package com.zm.module.walk.data

data class DailRedPacketState(
    val left_red_pack: Int,  //服务器返回剩余红包领取次数
    val total_red_pack: Int
)
