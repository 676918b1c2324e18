/*
 * Lucky bag reward nested inside a QuestInfo stage payload.
 */
package com.zm.gameproverb.data

data class LuckyBag(
    val coin: Int,//幸运红包金币数量
    val site: Int //幸运红包位置，跟上面排序无关
)
