/*
 * One floating red packet: image, position, completion flag and coin amount.
 */
package com.zm.module.walk.data

import entity.BaseEntity

data class FloatRedPackage(
    val img: String,
    val position: Int,
    val is_get: Int,    //0未完成,1已完成
    val coin: Int
) : BaseEntity() {
}
