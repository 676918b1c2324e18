// Stand-in server routes for the idiom game: stages of three questions built from a few idioms, answer check, helps, fortune bag, lucky reward.
package server

import com.google.gson.Gson
import okhttp3.mockwebserver.RecordedRequest

/** One question as the server holds it: its item in the app's shape and the answer it accepts. */
private class GameQuestion(val item: Map<String, Any>, val answer: String)

/** A player's game progress. */
class GamePlayer {
    var stage = 1
    var helpNum = GameState.HELP_START
    val answered = mutableSetOf<Int>()
    var bagReceived = false
    var luckyReward = 0
}

/** Game progress per user (the request's Authorization header; one player when none is sent). */
object GameState {
    const val HELP_START = 3
    const val COIN_PER_QUESTION = 20
    const val BAG_COIN = 50
    const val LUCKY_COIN = 100
    val players = mutableMapOf<String, GamePlayer>()

    fun player(request: RecordedRequest): GamePlayer =
        players.getOrPut(request.getHeader("Authorization") ?: "") { GamePlayer() }

    fun reset() = players.clear()
}

private val gson = Gson()

private fun ok(data: Any?) = gson.toJson(mapOf("error_code" to 0, "error_message" to "", "data" to data))

private fun fail(message: String) = gson.toJson(mapOf("error_code" to 1, "error_message" to message, "data" to null))

/** One idiom on the grid: start is the 1-based cell (row by row), direction 0 across and 1 down, blank "1" where shown. */
private fun idiom(content: String, start: Int, direction: Int, vararg shown: Int) =
    mapOf("content" to content, "start" to "$start", "direction" to "$direction", "blank" to shown.map { "$it" })

private fun grid(id: Int, mapSize: String, words: String, vararg idioms: Map<String, Any>): GameQuestion {
    val answer = idioms.joinToString(",") { it["content"] as String }
    return GameQuestion(mapOf(
        "id" to id, "type" to 1, "map_size" to mapSize, "item_json" to gson.toJson(idioms), "answer" to words,
        "idioms" to answer, "idiom_num" to idioms.size, "hard_level" to 1, "rm_word_num" to 2,
        "item_array" to "", "question" to ""), answer)
}

private fun single(id: Int, question: String, letter: String, vararg options: String) = GameQuestion(mapOf(
    "id" to id, "type" to 2, "question" to question, "item_array" to gson.toJson(options), "answer" to letter,
    "map_size" to "", "item_json" to "", "idioms" to "", "idiom_num" to 0, "hard_level" to 1, "rm_word_num" to 0), letter)

/** The idioms the stand-in holds; stage n takes grids and a single choice in turn. */
private val grids = listOf(
    { id: Int -> grid(id, "4*4", "心,风,天,地", idiom("一心一意", 1, 0, 1, 0, 1, 1), idiom("意气风发", 4, 1, 1, 1, 0, 1)) },
    { id: Int -> grid(id, "5*4", "二,想,五,看", idiom("三心二意", 5, 0, 1, 1, 0, 1), idiom("心想事成", 6, 1, 1, 0, 1, 1)) },
    { id: Int -> grid(id, "3*5", "发,中,百,千", idiom("百发百中", 1, 0, 1, 0, 1, 0)) }
)
private val singles = listOf(
    { id: Int -> single(id, "“画蛇添足”比喻什么？", "A", "做了多余的事，反而不好", "画画技术高超", "做事认真细致") },
    { id: Int -> single(id, "“守株待兔”的意思是？", "B", "勤劳致富", "死守经验，不知变通", "耐心等待机会") }
)

/** The three questions of a stage; ids are stage * 10 + position. */
private fun stageQuestions(stage: Int): List<GameQuestion> = listOf(
    grids[(stage - 1) % grids.size](stage * 10 + 1),
    singles[(stage - 1) % singles.size](stage * 10 + 2),
    grids[stage % grids.size](stage * 10 + 3)
)

val gameRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/question/info" to { r ->
        val player = GameState.player(r)
        val count = r.params()["question_num"]?.toIntOrNull() ?: 3
        ok(mapOf(
            "stage" to player.stage, "help_num" to player.helpNum,
            "lucky_bag" to mapOf("coin" to GameState.BAG_COIN, "site" to 2),
            "list" to stageQuestions(player.stage).take(count).map { it.item }
        ))
    },
    "/question/check" to { r ->
        val player = GameState.player(r)
        val p = r.params()
        val id = p["id"]?.toIntOrNull() ?: 0
        val questions = stageQuestions(player.stage)
        val question = questions.firstOrNull { it.item["id"] == id }
        when {
            question == null -> fail("题目不存在")
            question.answer != p["answer"] -> fail("答案错误")
            else -> {
                if (player.answered.add(id)) StandInState.addCoins(GameState.COIN_PER_QUESTION)
                val passed = questions.all { it.item["id"] in player.answered }
                var luckyCoin = 0
                if (passed) {
                    // Every fifth stage passed unlocks the lucky red packet
                    if (player.stage % 5 == 0) luckyCoin = GameState.LUCKY_COIN
                    player.luckyReward = luckyCoin
                    player.stage++
                    player.answered.clear()
                    player.bagReceived = false
                }
                ok(mapOf("coin" to GameState.COIN_PER_QUESTION, "lucky_coin" to luckyCoin, "passStage" to if (passed) 1 else 0))
            }
        }
    },
    "/question/get_help_num" to { r ->
        val player = GameState.player(r)
        if (player.helpNum <= 0) fail("提示次数已用完")
        else ok(mapOf("help_num" to --player.helpNum))
    },
    "/question/add_help_num" to { r ->
        val player = GameState.player(r)
        ok(mapOf("help_num" to ++player.helpNum))
    },
    "/question/receive_lucky_bag" to { r ->
        val player = GameState.player(r)
        if (player.bagReceived) fail("福袋已领取")
        else {
            player.bagReceived = true
            StandInState.addCoins(GameState.BAG_COIN)
            ok(mapOf("coin" to GameState.BAG_COIN))
        }
    },
    "/question/receive_pass_stage_lucky_reward" to { r ->
        val player = GameState.player(r)
        val coin = player.luckyReward
        if (coin <= 0) fail("没有可领取的红包")
        else {
            player.luckyReward = 0
            StandInState.addCoins(coin)
            ok(mapOf("coin" to coin))
        }
    }
)
