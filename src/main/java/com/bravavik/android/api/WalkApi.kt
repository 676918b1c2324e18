/*
 * Declares a Retrofit service for sign-in, the new activity list, the daily red packet state,
 * recharge-to-earn coins and random walking coins. Every method is a suspend call whose JSON
 * result comes back inside a BaseApiResponse wrapper, and each path is resolved against the base
 * URL the Retrofit instance was built with.
 */
package com.bravavik.android.api

import com.zm.module.walk.data.DailRedPacketState
import com.zm.module.walk.data.NewActivityAll
import com.zm.module.walk.data.RandomCoin
import com.zm.module.walk.data.SignInV2InfoEntity
import entity.BaseApiResponse
import entity.RechargeEarnCoin
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The sign-in calls are POSTs with no parameters. The three methods that take a RequestBody send
 * it unchanged, so the caller must build the payload and its content type.
 */
interface WalkApi {
    //签到信息
    @POST("video/signInV2/info")
    suspend fun fetchSignInInfo(): BaseApiResponse<SignInV2InfoEntity>

    //签到
    @POST("video/signInV2/act")
    suspend fun postSignIn(): BaseApiResponse<SignInV2InfoEntity>

    //新活动列表
    @GET("common/homePage/getNewActivityList")
    suspend fun getNewActivityList(): BaseApiResponse<NewActivityAll>

    //每日红包状态
    @POST("video/activity/daily_red_pack/state")
    suspend fun postDailyRedPacketState(@Body params: RequestBody): BaseApiResponse<DailRedPacketState>

    //充值赚金币
    @POST("video/activity/recharge_earn_coin")
    suspend fun postRechargeEarnCoin(@Body params: RequestBody): BaseApiResponse<RechargeEarnCoin>

    //走路获取随机金币
    @POST("walk/getRandomCi/getCiList")
    suspend fun postRandomCoinList(@Body params: RequestBody): BaseApiResponse<ArrayList<RandomCoin>>
}
