/*
 * Ranking row: user fields and step count are fixed, while rank stays reassignable.
 */
package com.zm.sport_zy.entity

data class RankEntity(val headimgurl:String,val nickname:String,val step:Int,var rank:Int)
