/*
 * Daily sign-in info: day count, today's status flag and coin amount.
 */
package com.zm.module.walk.data

data class SignInV2InfoEntity(
    val sign_in_days: Int,      //今日已签到天数
    val today_sign_in_status: Int,  //0：可签到1：已签到这里
    val coin: Int   //	今日推荐 100> 102
)
