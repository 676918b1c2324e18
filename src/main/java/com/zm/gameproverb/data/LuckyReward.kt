/*
 * Single-field payload holding the coins granted by a lucky reward.
 */
package com.zm.gameproverb.data

data class LuckyReward( val coin: Int)
