package com.zm.module.task.repository

import com.zm.common.Kue
import com.zm.module.task.component.helper.JoinGameReportRequest
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.data.ShareQrcodeEntity
import configs.get
import configs.getHttp

object GameRepository {

    /**
     * Posts the level to path and reads the answer as GameCoinEntity. synch = true makes this
     * block, so call it off the main thread; null when no response came back.
     */
    private fun post(path: String, level: Int): GameCoinEntity? {
        val response = getHttp(Kue.kue).post {
            url = path
            data = mapOf("level" to level)
            synch = true
        }
        return response?.get(GameCoinEntity::class.java)
    }

    // 过关领取金币
    fun rewardLevel(level: Int) = post("game/level/reward", level)

    // 看视频跳关
    fun jumpLevel(level: Int) = post("game/level/jump", level)

    // 看视频翻倍
    fun settleLevel(level: Int) = post("game/level/double", level)

    // 跳关广告看完后更新关卡
    fun updateLevel(level: Int) = post("game/level/update", level)

    // 方块游戏过关，页面拿到服务端的原始回复
    fun fankuaiWin(level: Int): String = getHttp(Kue.kue).post {
        // The raw data string goes to the page unparsed; "0" comes back when there is no response
        // or no data.
        url = "game/fankuai/win"
        data = mapOf("level" to level)
        synch = true
    }?.getData() ?: "0"

    // 方块游戏看广告
    fun fankuaiAdView(level: Int): String = getHttp(Kue.kue).post {
        url = "game/fankuai/adView"
        data = mapOf("level" to level)
        synch = true
    }?.getData() ?: "0"

    // 邀请海报素材
    fun shareQrcode(inviteCode: String): ShareQrcodeEntity? = getHttp(Kue.kue).post {
        url = "game/share/qrcode"
        data = mapOf("invite_code" to inviteCode)
        synch = true
    }?.get(ShareQrcodeEntity::class.java)

    fun reportJoinGame(map: Map<String, Any?>) {
        getHttp(Kue.kue).post { JoinGameReportRequest(map)(it) }
    }
}
