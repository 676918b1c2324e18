package com.zm.module.walk.data

/**
 * One coin bubble; is_get 1 means its coins were already taken.
 */
data class RandomCoin(
    val coin: Int,
    val is_get: Int
)
