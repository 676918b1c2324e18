// Stand-in server routes for the walk tab: coin bubbles, sign-in, charging reward, red packets, activities, tasks, news, notices.
package server

import com.google.gson.Gson
import java.time.LocalDate
import okhttp3.mockwebserver.RecordedRequest

/** Walk state beside the shared coin balance: signed days, taken bubbles, claimed rewards. */
object WalkState {
    var signDays = 0
    var lastSignDay: LocalDate? = null
    val takenBubbles = mutableSetOf<Int>()
    var newcomerReceived = false
    var redPacksLeft = 5
    val takenFloatPackets = mutableSetOf<Int>()
    val rewardedNotices = mutableSetOf<Int>()
    var activityBubbles = 3
    /** When set, the notice list starts with a notice whose window ended early today. */
    var endedNotice = false

    fun reset() {
        signDays = 0; lastSignDay = null; takenBubbles.clear(); newcomerReceived = false
        redPacksLeft = 5; takenFloatPackets.clear(); rewardedNotices.clear()
        activityBubbles = 3; endedNotice = false
    }
}

private val gson = Gson()

private fun ok(data: Any?) = gson.toJson(mapOf("error_code" to 0, "error_message" to "", "data" to data))

private fun fail(message: String) = gson.toJson(mapOf("error_code" to 1, "error_message" to message, "data" to null))

private fun Map<String, String>.int(key: String) = this[key]?.toDoubleOrNull()?.toInt() ?: 0

private fun signedToday() = WalkState.lastSignDay == LocalDate.now()

/** The coins the next sign-in gives: more for each day of the seven-day run. */
private fun signReward() = 100 + 20 * (WalkState.signDays % 7)

private fun signInfo(coin: Int) = mapOf(
    "sign_in_days" to WalkState.signDays,
    "today_sign_in_status" to if (signedToday()) 1 else 0,
    "coin" to coin
)

private fun pageUrl(request: RecordedRequest, path: String) =
    request.requestUrl!!.newBuilder().encodedPath(path).query(null).build().toString()

val walkRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/user/coinInfo" to { _ ->
        ok(mapOf("coin" to StandInState.coins.get(), "coin_today" to 0, "coin_total" to StandInState.coins.get(),
            "money" to StandInState.coins.get() / 10000f))
    },
    "/walk/getRandomCi/getCiList" to { _ ->
        ok((0..2).map { mapOf("coin" to 20 + 10 * it, "is_get" to if (it in WalkState.takenBubbles) 1 else 0) })
    },
    "/walk/getRandomCi/addCi" to { r ->
        val p = r.params()
        val position = p.int("position")
        val coin = p.int("coin")
        when {
            p.int("add_double") == 1 -> { StandInState.addCoins(coin); ok(mapOf("coin" to coin)) }
            position in WalkState.takenBubbles -> fail("金币已领取")
            else -> { WalkState.takenBubbles += position; StandInState.addCoins(coin); ok(mapOf("coin" to coin)) }
        }
    },
    "/walk/floatRedPackage/getUserFloatRedPackage" to { _ ->
        ok(mapOf("list" to (1..2).map {
            mapOf("img" to "", "position" to it, "is_get" to if (it in WalkState.takenFloatPackets) 1 else 0, "coin" to 30)
        }))
    },
    "/walk/floatRedPackage/addCi" to { r ->
        val position = r.params().int("position")
        if (!WalkState.takenFloatPackets.add(position)) fail("红包已领取")
        else { StandInState.addCoins(30); ok(mapOf("coin" to 30)) }
    },
    "/video/signInV2/info" to { _ -> ok(signInfo(signReward())) },
    "/video/signInV2/act" to { _ ->
        if (signedToday()) fail("今日已签到")
        else {
            val coin = signReward()
            WalkState.signDays = WalkState.signDays % 7 + 1
            WalkState.lastSignDay = LocalDate.now()
            StandInState.addCoins(coin)
            ok(signInfo(coin))
        }
    },
    "/video/activity/recharge_earn_coin" to { _ -> StandInState.addCoins(50); ok(mapOf("coin" to 50)) },
    "/video/activity" to { r ->
        // Doubling a daily red pack uses up one of the day's packs.
        if (r.params()["activity_name"] != "daily_red_pack" || WalkState.redPacksLeft <= 0) fail("活动已结束")
        else { WalkState.redPacksLeft--; StandInState.addCoins(100); ok(mapOf("coin" to 100)) }
    },
    "/video/activity/daily_red_pack/state" to { _ ->
        ok(mapOf("left_red_pack" to WalkState.redPacksLeft, "total_red_pack" to 5))
    },
    "/common/homePage/getNewActivityList" to { r ->
        ok(mapOf("normal_activity" to listOf(
            mapOf("name" to "天天抽红包", "link" to pageUrl(r, "/h5/daylottery"), "campaign_id" to "1"),
            mapOf("name" to "幸运转盘", "link" to pageUrl(r, "/h5/turntable"), "campaign_id" to "2"),
            mapOf("name" to "敬请期待", "link" to "", "campaign_id" to "3")
        )))
    },
    "/walk/activityBubble/getActivityBubble" to { r ->
        ok((1..WalkState.activityBubbles).map {
            mapOf("url" to pageUrl(r, "/h5/bubble$it"), "url_type" to 2, "campaign_id" to "$it")
        })
    },
    "/ciCommon/task/bddTask/getTasks" to { _ ->
        ok(listOf(mapOf("id" to 1, "task_id" to 16, "receive_coin_status" to if (WalkState.newcomerReceived) 1 else 0, "coin" to 888)))
    },
    "/ciCommon/task/bddTask/receive" to { _ ->
        if (WalkState.newcomerReceived) fail("已领取")
        else { WalkState.newcomerReceived = true; StandInState.addCoins(888); ok(mapOf("coin" to 888)) }
    },
    "/news/getNewsList" to { r ->
        val p = r.params()
        val page = p.int("page")
        val size = p.int("size").takeIf { it > 0 } ?: 10
        ok(mapOf(
            "list" to (1..size).map { mapOf("id" to page * size + it, "title" to "养生资讯 ${page * size + it}", "source" to "健康频道") },
            "post_body" to mapOf("page" to page + 1, "last_news_id" to (page + 1) * size, "column_id" to p.int("column_id"),
                "column" to (p["column"] ?: ""), "qid" to (p["qid"] ?: ""), "size" to size)
        ))
    },
    "/common/sysNotify/getList" to { _ ->
        val ended = if (WalkState.endedNotice) listOf(mapOf("show_id" to 2, "url" to "/module_walk/index?coin_int=50",
            "show_start_time" to "00:00:00", "show_end_time" to "00:00:01", "background_img" to "")) else listOf()
        ok(ended + listOf(mapOf("show_id" to 1, "url" to "/module_walk/index?coin_int=100&adtype_int=1&notify_id_int=1&notify_show_id_int=1",
            "show_start_time" to "00:00:00", "show_end_time" to "23:59:59", "background_img" to "")))
    },
    "/common/sysNotify/reward" to { r ->
        val showId = r.params().int("show_id")
        if (!WalkState.rewardedNotices.add(showId)) fail("奖励已领取")
        else { StandInState.addCoins(100); ok(mapOf("coin" to 100)) }
    }
)
