/*
 * Server data for a coin award: position, coin amount and an integer double flag.
 */
package com.zm.module.walk.data

import entity.BaseEntity

data class AddCoin(
    val position: Int,
    val coin: Int,
    val isDouble: Int
) : BaseEntity() {
}
