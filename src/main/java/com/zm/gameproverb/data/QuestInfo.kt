/*
 * Stage payload bundling its question list, help count and lucky bag.
 */
package com.zm.gameproverb.data

data class QuestInfo(
    val help_num: Int,
    val list: List<ItemQuestInfo>,
    val lucky_bag: LuckyBag,
    val stage: Int
)
