package com.bravavik.android.qe

import entity.BaseApiResponse
import entity.RechargeEarnCoin
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The common API behind getCommonApiService(): an activity's reward, named by activity_name in the body. */
interface CommonApi {
    /**
     * The path is relative to the Retrofit base URL, and the call must run in a coroutine.
     */
    @POST("video/activity")
    suspend fun postActivity(@Body params: RequestBody): BaseApiResponse<RechargeEarnCoin>
}
