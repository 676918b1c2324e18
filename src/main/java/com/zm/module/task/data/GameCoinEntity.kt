package com.zm.module.task.data

/**
 * The coins a game level gives: the reward, the level it was given for, and the new balance.
 */
data class GameCoinEntity(
    var coin: Int = 0,
    var level: Int = 0,
    var balance: Int = 0
)
