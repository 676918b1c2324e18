/*
 * Parcelable result of checking an answer, with the coins it earns.
 */
package com.zm.gameproverb.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckAnswer(
    val coin: Int, //增加的金币数量
    val lucky_coin: Int,//看完视频后翻倍
    val passStage: Int //是否通关1：是 0：不是
) : Parcelable
