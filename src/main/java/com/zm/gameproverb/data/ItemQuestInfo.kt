/*
 * One question entry, with map_size, item_array and item_json kept as unparsed strings.
 */
package com.zm.gameproverb.data

data class ItemQuestInfo(
  val answer: String,
  val hard_level: Int,
  val id: Int,
  val idiom_num: Int,
  val idioms: String,
  val item_array: String,
  val item_json: String,
  val map_size: String,
  val question: String,
  val rm_word_num: Int,
  val type: Int
)
