package com.zm.gameproverb

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.base.BaseFastVbDialogFragment
import com.zm.common.router.KueRouter
import com.zm.gameproverb.data.Type
import com.zm.gameproverb.databinding.DialogGameBackBinding
import com.zm.gameproverb.databinding.DialogGameRewardAdBinding
import com.zm.gameproverb.databinding.DialogNoHelpAdBinding
import com.zm.gameproverb.dialog.GameRewardDialog
import com.zm.gameproverb.dialog.PlayMethodDialog
import com.zm.gameproverb.service.MusicJobService
import com.zm.gameproverb.ui.game.GameActivity
import com.zm.gameproverb.ui.game.GameRewardActivity
import com.zm.gameproverb.view.GameMoveGoldView
import com.zm.gameproverb.view.PassCoinView
import configs.Constants
import configs.sp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.GamePlayer
import server.GameState
import server.StandInServer
import server.StandInState
import java.time.Duration

/**
 * An empty BaseActivity that is set up for each test before the game tab is pushed through the
 * router.
 */
class GameHostActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class GameTabTest {
    private lateinit var host: ActivityController<GameHostActivity>
    /**
     * Activities started through next(). tearDown destroys them newest first, before the host.
     */
    private val started = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Created on first use, so a test can set the stage, helps or answers before begin().
     */
    private val player get() = GameState.players.getOrPut("") { GamePlayer() }

    @Before
    fun setUp() {
        StandInServer.start()
        // Server and router state is global and is reset so no test sees the screens or answers of
        // another.
        GameState.reset()
        StandInState.reset()
        KueRouter.clear()
        host = Robolectric.buildActivity(GameHostActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Later screens are destroyed before the ones that started them.
        started.reversed().forEach { it.pause().stop().destroy() }
        host.destroy()
        StandInServer.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Up to 300 rounds of 50 ms of looper time, with a short real sleep for server replies in
        // between.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    private fun item(root: View, id: Int, position: Int): View {
        val list = root.findViewById<RecyclerView>(id)!!
        // The list is never laid out by a window. Measuring 1000 px wide with an unspecified
        // height, then laying out 1000×3000, binds the rows so the view holder can be found. A
        // position outside the bound rows gives null and !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 3000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the game tab as the main screen's tab does. */
    private fun gameTab(): View {
        KueRouter.push("/module_game/index")
        shadowOf(Looper.getMainLooper()).idle()
        return KueRouter.currentFragment!!.requireView()
    }

    /** Starts the activity the app asked for last, as the system would. */
    private inline fun <reified T : FragmentActivity> next(): T {
        // nextStartedActivity removes the intent it returns, so each call handles the next started
        // screen once.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(T::class.java, intent).setup()
        started.add(controller)
        return controller.get()
    }

    /** "Begin" on the game tab, up to the first question of the server's stage. */
    private fun begin(): GameActivity {
        gameTab().findViewById<View>(R.id.clBeginPlay)!!.performClick()
        val game = next<GameActivity>()
        // The board counts as shown only once it is visible and the door view has gone.
        waitUntil { game.mViewBinding.gameProverbView.visibility == View.VISIBLE && game.mViewBinding.gameOpenDoorView.visibility == View.GONE }
        return game
    }

    /** Picks the free words with these titles, in order. */
    private fun fill(game: GameActivity, vararg words: String) {
        val board = game.mViewBinding.gameProverbView
        val free = board.findViewById<RecyclerView>(R.id.rv_select_idiom_free_word)!!.adapter as BaseQuickAdapter<*, *>
        for (word in words) {
            // Already selected words are skipped, so a repeated title picks its next free copy.
            // With none left the index is -1 and item() throws.
            item(board, R.id.rv_select_idiom_free_word, free.data.indexOfFirst { (it as Type).title == word && !it.isSelected }).performClick()
        }
    }

    private fun cell(game: GameActivity, position: Int) = item(game.mViewBinding.gameProverbView, R.id.rvSelectIdiomBoard, position)
        .findViewById<TextView>(R.id.tv_select_idiom_word)!!

    private fun <T> dialog(activity: FragmentActivity): T {
        // The dialogs share one tag. Waiting until resumed ensures the binding is inflated.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("BaseFastVbDialogFragment")?.isResumed == true }
        @Suppress("UNCHECKED_CAST")
        return (activity.supportFragmentManager.findFragmentByTag("BaseFastVbDialogFragment") as BaseFastVbDialogFragment<*>).mViewBinding as T
    }

    @Test
    fun gameHomeShowsTheCoinsAndTheSoundSwitchesAreKept() {
        StandInState.addCoins(120)
        val home = gameTab()
        waitUntil { text(home, R.id.tvCoinNumb) == "120" }

        home.findViewById<View>(R.id.ivMusic)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = WindowManagerGlobal.getInstance().windowViews.last { it.findViewById<View>(R.id.switchBgSoundEffect) != null }
        val bg = popup.findViewById<SwitchCompat>(R.id.switchBgSoundEffect)!!
        val effects = popup.findViewById<SwitchCompat>(R.id.switchGameSoundEffect)!!
        assertTrue(bg.isChecked && effects.isChecked)
        // Drains the services started so far, so the next one read below comes from switching the
        // music off.
        while (shadowOf(app).nextStartedService != null) { }
        bg.performClick()
        effects.performClick()
        assertTrue(Constants.isBgMusicClose())
        assertTrue(Constants.isBtMusicClose())
        // Switching the sound effects off also stores ring_open as false.
        assertFalse(Kue.kue.sp.getBoolean("ring_open", true))
        // switching the music off stops it
        assertEquals(MusicJobService.ACTION_STOP, shadowOf(app).nextStartedService.getIntExtra(MusicJobService.EXTRA_ACTION, 0))
    }

    @Test
    fun beginOpensTheServersStageAndTheGridIsChecked() {
        player.stage = 4
        val game = begin()
        assertEquals("4", game.mViewBinding.tvTitle.text.toString())
        assertEquals("1/3", game.mViewBinding.tvTitleSon.text.toString())
        // stage 4 opens on 一心一意 across row 1 and 意气风发 down column 4, 心 and 风 missing
        fill(game, "天")
        // A wrong word still fills the cell and shows in the accent colour. 500 ms later nothing
        // has been sent as answered.
        waitUntil { cell(game, 1).text == "天" }
        assertEquals(ContextCompat.getColor(game, R.color.game_accent), cell(game, 1).currentTextColor)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(player.answered.isEmpty())

        // taking the wrong word back frees its cell
        item(game.mViewBinding.gameProverbView, R.id.rvSelectIdiomBoard, 1).performClick()
        fill(game, "心", "风")
        // Once the question is solved its id is recorded, and the coins below come from the server
        // for it.
        waitUntil { player.answered == setOf(41) }
        waitUntil { game.mViewBinding.tvTitleSon.text.toString() == "2/3" }
        assertEquals(20, StandInState.coins.get())
    }

    @Test
    fun singleChoiceChecksThePickedOption() {
        val game = begin()
        fill(game, "心", "风")
        val single = game.mViewBinding.gameSingleView
        waitUntil { single.visibility == View.VISIBLE && text(single, R.id.tv_single_content) == "“画蛇添足”比喻什么？" }
        // Option 1 gets its status mark but is not reported. Only option 0, below, adds 12.
        item(single, R.id.rv_single_option, 1).performClick()
        assertEquals(View.VISIBLE, item(single, R.id.rv_single_option, 1).findViewById<View>(R.id.iv_status)!!.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(setOf(11), player.answered)

        item(single, R.id.rv_single_option, 0).performClick()
        waitUntil { player.answered == setOf(11, 12) }
        waitUntil { game.mViewBinding.tvTitleSon.text.toString() == "3/3" }
    }

    @Test
    fun helpFillsACellAndCountsDownAndAVideoAddsHelpsWhenNoneAreLeft() {
        // One help. After it is used the count shows 0 and hides.
        player.helpNum = 1
        val game = begin()
        val tip = game.mViewBinding.gameProverbView.findViewById<View>(R.id.iv_tip)!!
        val count = game.mViewBinding.gameProverbView.findViewById<TextView>(R.id.tv_tips_rest_time)!!
        assertEquals("1", count.text.toString())
        tip.performClick()
        waitUntil { cell(game, 1).text == "心" }
        assertEquals(0, player.helpNum)
        assertEquals(View.GONE, count.visibility)

        // With no helps left, the tip opens the no-help dialog instead of filling a cell.
        tip.performClick()
        dialog<DialogNoHelpAdBinding>(game).seeAdText.performClick()
        // the video's reward adds a help, which fills the last cell and so answers the question
        waitUntil { player.answered == setOf(11) }
        // On the 4-wide board, cell 11 is row 2, column 3 (2×4+3), which is 风's open cell.
        assertEquals("风", cell(game, 11).text)
        assertEquals(0, player.helpNum)
    }

    @Test
    fun helpThatTakesBackAMisplacedWordShowsItFreeAgain() {
        val game = begin()
        // 风 put in 心's cell: the help for 风's cell takes it back from there
        fill(game, "风")
        waitUntil { cell(game, 1).text == "风" }
        // The help targets 风's cell. Because 风 was already placed in 心's cell, the help first
        // empties that cell.
        game.mViewBinding.gameProverbView.findViewById<View>(R.id.iv_tip)!!.performClick()
        waitUntil { cell(game, 1).text == "" }
        val free = game.mViewBinding.gameProverbView.findViewById<RecyclerView>(R.id.rv_select_idiom_free_word)!!.adapter as BaseQuickAdapter<*, *>
        val wind = free.data.indexOfFirst { (it as Type).title == "风" }
        assertEquals(View.VISIBLE, item(game.mViewBinding.gameProverbView, R.id.rv_select_idiom_free_word, wind).visibility)
    }

    @Test
    fun howToPlayArrowsGoRoundThePrompts() {
        val game = begin()
        game.mViewBinding.gameProverbView.findViewById<View>(R.id.iv_how_play)!!.performClick()
        waitUntil { game.supportFragmentManager.findFragmentByTag("PlayMethodDialog")?.isResumed == true }
        val dialog = (game.supportFragmentManager.findFragmentByTag("PlayMethodDialog") as PlayMethodDialog).mViewBinding
        assertEquals(game.getString(R.string.play_method_prom_1), dialog.promText.text.toString())
        // four steps right come back to the first prompt, the fifth shows the second
        repeat(4) { dialog.rightText.performClick() }
        assertEquals(game.getString(R.string.play_method_prom_1), dialog.promText.text.toString())
        dialog.rightText.performClick()
        assertEquals(game.getString(R.string.play_method_prom_2), dialog.promText.text.toString())
    }

    @Test
    fun droppedFortuneBagTakesATap() {
        val game = begin()
        val gold = game.mViewBinding.gameMoveGoldView
        var received = 0
        gold.setOnClickFortuneBagListen(object : GameMoveGoldView.OnGoldReceivedListener {
            override fun onGoldReceived(redAmount: Int) { received = redAmount }
        })
        gold.showFortuneBag(game.mViewBinding.ivGameModeCoinGift, 50)
        // One second of looper time lets the bag finish dropping before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val bag = gold.findViewById<View>(R.id.fl_anim_layout)!!
        val t = SystemClock.uptimeMillis()
        // The bag reacts to a touch sequence rather than performClick: a down and an up at one
        // point, 50 ms apart.
        bag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        bag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50, received)
    }

    @Test
    fun fortuneBagGivesCoinsAfterItsVideo() {
        val game = begin()
        fill(game, "心", "风")
        val bag = game.mViewBinding.gameSingleView.gameTipsView.getFortuneBag()!!
        // the stage's bag waits on its second question
        waitUntil { bag.visibility == View.VISIBLE }
        bag.performClick()
        val offer = dialog<DialogGameRewardAdBinding>(game)
        assertEquals("+50", offer.tvCoinNumb.text.toString())
        offer.watchAdButton.performClick()
        waitUntil { player.bagReceived }
        // 20 coins for the first question plus the bag's 50 gives 70.
        assertEquals(70, StandInState.coins.get())
        waitUntil { bag.visibility == View.INVISIBLE }
    }

    @Test
    fun backAsksForConfirmation() {
        val game = begin()
        game.onBackPressed()
        // Closing the dialog must leave the game running. Only exit finishes it.
        dialog<DialogGameBackBinding>(game).closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(game.isFinishing)
        game.onBackPressed()
        dialog<DialogGameBackBinding>(game).exitButton.performClick()
        assertTrue(game.isFinishing)
    }

    @Test
    fun passingTheStageOpensTheRewardScreenAndNextStartsTheNextStage() {
        player.stage = 5
        // Questions 52 and 53 already count as answered, so filling the one open question finishes
        // stage 5.
        player.answered.addAll(listOf(52, 53))
        val game = begin()
        // stage 5 opens on 三心二意 and 心想事成, 二 and 想 missing
        fill(game, "二", "想")
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(game.isFinishing)
        val reward = next<GameRewardActivity>()
        assertEquals("恭喜通过第5关", reward.mViewBinding.tvTitle.text.toString())
        assertEquals(20, reward.mViewBinding.pbStripeBg.progress)
        assertEquals("第10关", reward.mViewBinding.tvLevelOne.text.toString())

        // the fifth stage's lucky red packet comes after its video, with the coin burst
        dialog<DialogGameRewardAdBinding>(reward).watchAdButton.performClick()
        waitUntil { reward.supportFragmentManager.findFragmentByTag("GameRewardDialog")?.isResumed == true }
        val burst = reward.supportFragmentManager.findFragmentByTag("GameRewardDialog") as GameRewardDialog
        assertEquals("+100", burst.mViewBinding.coinNumberText.text.toString())
        waitUntil { (0 until burst.mViewBinding.rootLayout.childCount).any { burst.mViewBinding.rootLayout.getChildAt(it) is PassCoinView } }
        // The 20 from the stage plus the red packet's 100 gives 120.
        assertEquals(120, StandInState.coins.get())
        waitUntil { reward.mViewBinding.tvCoinNumb.text.toString() == "120" }

        reward.mViewBinding.homeButton.performClick()
        assertTrue(reward.isFinishing)
        // The home button finishes the reward screen and starts the game again on stage 6.
        val nextStage = next<GameActivity>()
        waitUntil { nextStage.mViewBinding.tvTitle.text.toString() == "6" }
    }
}
