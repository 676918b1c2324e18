/*
 * Declares the quiz endpoints as Retrofit suspend functions, each a POST relative to the client's
 * base URL; two send a RequestBody, the others send no body, and every call returns a
 * BaseApiResponse that may be null.
 */
package com.bravavik.android.quiz2

import com.zm.gameproverb.data.BaseApiResponse
import com.zm.gameproverb.data.CheckAnswer
import com.zm.gameproverb.data.HelpNumb
import com.zm.gameproverb.data.LuckyReward
import com.zm.gameproverb.data.QuestInfo

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Instances come from Retrofit's create, for example through BaseApiClient.getApi with this
 * interface and a base URL, and each call must run inside a coroutine.
 */
interface QuestionApi {
    /**
     * 获取题目信息
     */
    @POST("question/info")
    suspend fun getQuestInfo(@Body requestBody: RequestBody): BaseApiResponse<QuestInfo>?

    /**
     * 获取求助次数
     */
    @POST("question/get_help_num")
    suspend fun getHelpNum(): BaseApiResponse<HelpNumb>?

    /**
     * 增加求助次数
     */
    @POST("question/add_help_num")
    suspend fun addHelpNum(): BaseApiResponse<HelpNumb>?

    /**
     * 答题验证
     */
    @POST("question/check")
    suspend fun checkAnswer(@Body requestBody: RequestBody): BaseApiResponse<CheckAnswer>?

    /**
     * 领取福袋奖励
     */
    @POST("question/receive_lucky_bag")
    suspend fun receiveLuckyBag(): BaseApiResponse<LuckyReward>?

    /**
     * 领取通关奖励
     */
    @POST("question/receive_pass_stage_lucky_reward")
    suspend fun receivePassStageLuckyReward(): BaseApiResponse<LuckyReward>?
}
