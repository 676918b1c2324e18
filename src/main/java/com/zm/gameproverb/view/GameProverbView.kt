/*
 * Runs one proverb-filling puzzle round: a board grid of character cells and a grid of free words
 * that the player taps to fill the board. setQuestion maps every proverb character onto a
 * row-by-column wrapper grid, finds the first open cell, and hands both to setupAdapters, which
 * builds the two adapters and wires their clicks and board events. The board adapter reports
 * progress through integer event codes, which this view turns into free-word updates, sounds,
 * highlight animations, toasts and calls on the QuizTipListener given to setOnGameAnswerListener.
 * Delayed work goes through one lazily created main-thread handler, so cancelPendingCallbacks
 * clears all callbacks posted here at once.
 */
package com.zm.gameproverb.view

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravavik.android.anim.ViewAnimManager
import com.bravavik.android.quiz.GameTipsController
import com.bravavik.android.quiz.GameTipsViewListener
import com.bravavik.android.quiz.QuizExtendedListener
import com.bravavik.android.quiz.QuizTipListener
import com.bravavik.android.listener.OnActionListener
import com.bravavik.android.report.BigDataReporter
import com.zm.common.utils.StringUtils
import com.zm.common.utils.ToastUtils
import com.zm.common.utils.Utils
import com.zm.gameproverb.R
import com.zm.gameproverb.adapter.SelectIdiomBoardWordAdapter
import com.zm.gameproverb.adapter.SelectIdiomFreeWordAdapter
import com.zm.gameproverb.data.CharacterTips
import com.zm.gameproverb.data.IdiomViewPosition
import com.zm.gameproverb.data.Proverb
import com.zm.gameproverb.data.ProverbCharacter
import com.zm.gameproverb.data.ProverbCharacterWrapper
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.data.Type
import com.zm.gameproverb.utils.AudioPlayManager

/**
 * Tip bar callbacks, board events and delayed runnables all read selectedPosition and question, so
 * they act on whatever question setQuestion stored last.
 */
class GameProverbView : LinearLayout, GameTipsController<QuizTipListener?>, QuizExtendedListener {
    /**
     * Tip bar from the inflated layout; when the layout has no such view it stays null and no tip
     * callbacks are registered.
     */
    private var tipView: GameTipView? = null
    private var boardBgView: View? = null
    private var boardRecycler: RecyclerView? = null
    private var freeWordRecycler: RecyclerView? = null
    private var boardAdapter: SelectIdiomBoardWordAdapter? = null
    private var freeWordAdapter: SelectIdiomFreeWordAdapter? = null
    /**
     * Receives answers, tip requests and finish calls; until setOnGameAnswerListener is called,
     * every guarded path here does nothing.
     */
    private var answerListener: QuizTipListener? = null
    /**
     * Created lazily by getHandler on the main looper and never replaced, so
     * cancelPendingCallbacks can remove everything posted through it.
     */
    private var handler: Handler? = null
    /**
     * Index of the current question as passed to setQuestion, forwarded unchanged to every
     * listener call.
     */
    private var selectedPosition = 0
    private var question: Question? = null
    /**
     * Delay in milliseconds for the next highlight in highlightViews; it is a field only so the
     * loop can accumulate it, and it is reset at the start of each block.
     */
    private var delayOffset = 0

    /**
     * Each constructor inflates first and registers tip callbacks second, since setupTipListener
     * does nothing while tipView is still null.
     */
    constructor(context: Context?) : super(context) {
        initViews()
        setupTipListener()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        setupTipListener()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
        setupTipListener()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
        setupTipListener()
    }

    /**
     * onTip is ignored while the board adapter reports itself locked, so no tip is requested then;
     * the other callbacks forward the stored position and question to the answer listener when one
     * is set.
     */
    private fun setupTipListener() {
        if (tipView != null) {
            tipView!!.setOnTipsViewListener(object : GameTipView.TipsViewListenerAdapter() {
                override fun onTip() {
                    if (boardAdapter != null && boardAdapter!!.isLocked) {
                        return
                    }
                    if (answerListener != null) {
                        answerListener!!.onQuestionSelected(selectedPosition, question)
                    }
                }

                override fun onHowPlay() {
                    if (answerListener != null) {
                        answerListener!!.onQuestionLoaded(question)
                    }
                }

                override fun onFortuneBag() {
                    super.onFortuneBag()
                    if (answerListener != null) {
                        answerListener!!.onQuestionShown(selectedPosition, question)
                    }
                }

                override fun onPlayReset() {
                    // With no question set, question?.id.toString() sends the text "null" as the
                    // id.
                    BigDataReporter.reportEvent("dt", "cw_c", question?.id.toString())
                    if (boardAdapter != null) {
                        boardAdapter!!.resetSelection()
                    }
                }
            })
        }
    }

    /**
     * Synchronized on this view, so two taps cannot interleave marking a word and placing it. The
     * free-word list index is passed to the board as the word's position, and the whole free-word
     * list is redrawn rather than the tapped item alone.
     */
    @Synchronized
    private fun selectFreeWord(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val type = adapter.data[position] as Type
        type.isSelected = true
        adapter.notifyDataSetChanged()
        if (boardAdapter != null) {
            boardAdapter!!.selectWord(position, type)
        }
    }

    /**
     * Handles a character tip (board event 6) in two passes: first, the first unselected free word
     * whose title equals the tip title is selected and placed on the board exactly as a tap would,
     * and the method stops. Only when no such word exists does it search the board.
     */
    private fun applyCharacterTips(data: Any?) {
        if (Utils.isEmpty(data) || data !is CharacterTips) {
            return
        }
        val title = data.getTitle()
        if (Utils.isEmpty(freeWordAdapter)) {
            return
        }
        val freeWordList = freeWordAdapter!!.data
        if (Utils.isEmpty(freeWordList)) {
            return
        }
        var i = 0
        val len = freeWordList.size
        while (i < len) {
            val type = freeWordList[i]
            if (Utils.isEmpty(type)) {
                i++
                continue
            }
            if (StringUtils.equals(title, type!!.getTitle()) && !type.isSelected) {
                type.isSelected = true
                freeWordAdapter!!.notifyItemChanged(i)
                if (!Utils.isEmpty(boardAdapter)) {
                    boardAdapter!!.selectWord(i, type)
                }
                return
            }
            i++
        }
        // Second pass: looks through the board wrappers for the first cell with isShow false whose
        // short title equals the tip title; empty rows, wrappers and characters are skipped.
        if (Utils.isEmpty(boardAdapter)) {
            return
        }
        val data2 = boardAdapter!!.characterWrappers
        if (Utils.isEmpty(data2)) {
            return
        }
        for (wrappers in data2!!) {
            if (Utils.isEmpty(wrappers)) {
                continue
            }
            for (wrapper in wrappers) {
                if (Utils.isEmpty(wrapper)) {
                    continue
                }
                val character = wrapper!!.getProverbCharacter()
                if (Utils.isEmpty(character)) {
                    continue
                }
                if (character.isShow()) {
                    continue
                }
                val shortTitle = character.getShortTitle()
                // The cell is cleared in the model and in the adapter, and its source word is
                // deselected and redrawn in the free-word list. The whole board is then refreshed
                // once.
                if (StringUtils.equals(title, shortTitle)) {
                    //去除已填充问题
                    character.setFilled(false)
                    character.setShortTitle("")
                    boardAdapter!!.clearCharacter(character.getRelativeX(), character.getRelativeY())
                    val type = boardAdapter!!.findSelectedType(character)
                    if (!Utils.isEmpty(type)) {
                        type!!.isSelected = false
                        freeWordAdapter!!.notifyItemChanged(freeWordList.indexOf(type))
                    }
                    boardAdapter!!.refresh()
                    return
                }
            }
        }
    }

    /**
     * Plays the right or wrong animation on the board cells of the first non-empty block in
     * eachViewPosition; the break means later blocks are ignored. For a right answer the cells
     * start 50 ms apart, so a four-cell block animates at 0, 50, 100 and 150 ms; wrong cells all
     * start at once. Does nothing without an answer listener.
     */
    private fun highlightViews(data: Any?, right: Boolean) {
        if (Utils.isEmpty(answerListener) || Utils.isEmpty(data) || data !is IdiomViewPosition) {
            return
        }
        val blocks = data.eachViewPosition
        for (list in blocks) {
            if (Utils.isEmpty(list)) {
                continue
            }

            delayOffset = 0
            for (p in list) {
                val position = p.toInt()
                // The number is used as a child index of the board RecyclerView, so it matches the
                // adapter position only while the first child is item 0; a missing child is
                // skipped.
                val view = boardRecycler!!.getChildAt(position)
                if (Utils.isEmpty(view)) {
                    continue
                }
                val root = view.findViewById<View>(R.id.fl_game_proverb)
                val handler = getHandler()
                if (handler != null) {
                    handler.postDelayed(
                        ViewHighlightRunnable(right, root),
                        delayOffset.toLong()
                    )
                }
                if (right) {
                    delayOffset += 50
                }
            }
            break
        }
    }

    /**
     * Collects the board children at lastViewPosition, in order, and passes them to hideViews; an
     * index with no child leaves a null in the array.
     */
    private fun sendLastViews(data: Any?) {
        if (Utils.isEmpty(answerListener) || Utils.isEmpty(data) || data !is IdiomViewPosition) {
            return
        }
        val positionBlocks = data.lastViewPosition
        val views = arrayOfNulls<View>(positionBlocks.size)
        for (i in positionBlocks.indices) {
            val position = positionBlocks[i]
            views[i] = boardRecycler!!.getChildAt(position)
        }
        answerListener!!.hideViews(*views)
    }

    /**
     * Inflates with this layout as root, so the views found below are children of this view; the
     * play-reset button is turned on here.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_game_proverb, this)
        tipView = findViewById(R.id.gtv_proverb)
        boardBgView = findViewById(R.id.flGameBoardBg)
        boardRecycler = findViewById(R.id.rvSelectIdiomBoard)
        freeWordRecycler = findViewById(R.id.rv_select_idiom_free_word)
        if (tipView != null) {
            tipView!!.setShowPlayResetView(true)
        }
    }

    /**
     * Builds new adapters for each question, replacing those of the previous one. A null point
     * becomes (0, 0). Board positions run from 0 until row*column and wrap every column cells:
     * with 3 rows and 4 columns they are 0 to 11, and position 5 is row 1, column 1.
     */
    private fun setupAdapters(
        question: Question,
        wrappers: Array<Array<ProverbCharacterWrapper?>>,
        point: Point?,
        firstSelectPosition: Int
    ) {
        var point = point
        if (Utils.isEmpty(point)) {
            point = Point()
        }
        if (Utils.isEmpty(question) || Utils.isEmpty(wrappers)) {
            return
        }
        val row = question.relativeRow
        val column = question.relativeColumn
        val proverbDisturbWordList = question.proverbDisturbWordList
        if (!Utils.isEmpty(freeWordRecycler)) {
            freeWordAdapter = SelectIdiomFreeWordAdapter(proverbDisturbWordList)
            freeWordAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    selectFreeWord(baseQuickAdapter, i)
                }
            })
            // Free words use at most six columns: 4 words give one row of 4, 10 words give rows of
            // 6 and 4.
            val span: Int = Math.min(proverbDisturbWordList.size, 6)
            freeWordRecycler!!.layoutManager = GridLayoutManager(context, span)
            if (freeWordAdapter != null) {
                freeWordRecycler!!.adapter = freeWordAdapter
            }
        }

        if (!Utils.isEmpty(boardRecycler)) {
            val positionList: MutableList<Int> = ArrayList()
            for (selectIdiomPosition in 0 until row * column) {
                positionList.add(selectIdiomPosition)
            }
            boardAdapter =
                SelectIdiomBoardWordAdapter(positionList, wrappers, row, column)
            boardAdapter!!.setFirstSelect(point, firstSelectPosition)
            boardAdapter!!.setProverbList(question.proverbList)
            // Board events arrive as an integer code in the second argument with code-specific
            // data in the third; codes not handled below, and code 10, are ignored.
            boardAdapter!!.setOnBoardEventListener(object : OnActionListener<Int?> {
                override fun onAction(i: Int, integer: Int?, data: Any?) {
                    if (integer == null) {
                        return
                    }
                    // Code 3: a word left the board, so its free-word entry is deselected and
                    // redrawn.
                    if (integer == 3) {
                        if (Utils.isEmpty(freeWordAdapter) || Utils.isEmpty(data)) {
                            return
                        }
                        val type = data as Type
                        val index: Int =
                            freeWordAdapter!!.data.indexOf(type)
                        type.isSelected = false
                        if (freeWordAdapter != null) {
                            freeWordAdapter!!.notifyItemChanged(index)
                        }
                        return
                    }
                    // Code 4 disables the tip buttons before answering, so no tip can be requested
                    // while the answer is handled. setQuestion enables them again for the next
                    // question.
                    if (integer == 4) {
                        if (!Utils.isEmpty(answerListener)) {
                            if (!Utils.isEmpty(tipView)) {
                                tipView!!.setViewClickable(false)
                            }
                            if (answerListener!!.canAnswer()) {
                                answerListener!!.onAnswered(
                                    selectedPosition,
                                    this@GameProverbView.question,
                                    "0",
                                    true
                                )
                            } else {
                                // When the listener cannot answer yet, the call is retried once
                                // after 400 ms through the view's handler, so
                                // cancelPendingCallbacks removes it.
                                getHandler()?.postDelayed(
                                    Runnable {
                                        answerListener?.onAnswered(
                                            selectedPosition,
                                            this@GameProverbView.question,
                                            "0",
                                            true
                                        )
                                    },
                                    400
                                )
                            }
                        }
                        return
                    }
                    // Code 5: the right sound plays first, even when no listener is set, then
                    // integer data goes to onTipSkipped.
                    if (integer == 5) {
                        AudioPlayManager.instance.playRightSound()
                        if (Utils.isEmpty(answerListener) || data !is Int) {
                            return
                        }
                        answerListener!!.onTipSkipped(data)
                        return
                    }
                    if (integer == 10) {
                        return
                    }
                    // Code 7 hands the last cells to the listener to hide; codes 11 and 12 post
                    // highlightViews to the handler so it runs after the current event returns,
                    // with true for the right animation and false for the wrong one.
                    if (integer == 7) {
                        sendLastViews(data)
                        return
                    }
                    if (integer == 11) {
                        //到位动画
                        val handler = getHandler()
                        if (handler != null) {
                            handler.post(
                                Runnable {
                                    highlightViews(
                                        data,
                                        true
                                    )
                                })
                        }
                        return
                    }
                    if (integer == 12) {
                        val handler = getHandler()
                        if (handler != null) {
                            handler.post(
                                Runnable {
                                    highlightViews(
                                        data,
                                        false
                                    )
                                })
                        }
                        return
                    }
                    // Code 6 applies a character tip; code 8 plays the error sound and calls
                    // onFinish; code 9 shows string data as a toast.
                    if (integer == 6) {
                        applyCharacterTips(data)
                        return
                    }
                    if (integer == 8) {
                        AudioPlayManager.instance.playErrorSound()
                        if (!Utils.isEmpty(answerListener)) {
                            answerListener!!.onFinish()
                        }
                        return
                    }
                    if (integer == 9) {
                        if (Utils.isEmpty(data) || data !is String) {
                            return
                        }
                        ToastUtils.toast(data)
                        return
                    }
                }
            })
            // The board grid spans one column per puzzle column, matching the position numbering
            // built above.
            boardRecycler!!.layoutManager = GridLayoutManager(context, column)
            if (boardAdapter != null) {
                boardRecycler!!.adapter = boardAdapter
            }
        }
    }

    /**
     * The index and question are stored before any check, so tip callbacks use the new question
     * even when the board is not rebuilt.
     */
    override fun setQuestion(position: Int, question: Question) {
        if (!Utils.isEmpty(tipView)) {
            tipView!!.setViewClickable(true)
        }
        selectedPosition = position
        this.question = question
        // The board is left as it was when the position counts as empty or the question has no
        // proverbs.
        if (Utils.isEmpty(position) || Utils.isEmpty(question.proverbList)) {
            return
        }
        val row = question.relativeRow
        val column = question.relativeColumn
        // The grid is indexed as [relativeX][relativeY], so each relativeX must be below
        // relativeRow and each relativeY below relativeColumn. A cell shared by two proverbs keeps
        // one wrapper, whose character and proverb index end up as those of the later proverb.
        val wrappers: Array<Array<ProverbCharacterWrapper?>> =
            Array<Array<ProverbCharacterWrapper?>>(row) {
                arrayOfNulls<ProverbCharacterWrapper>(
                    column
                )
            }

        // 获取正确答案位置,每当玩一题就要重新获取正确答案
        var minX = 1000
        // 1000 means none found yet; point stays (-1, -1) and firstSelectPosition stays -1 when
        // every character is shown or filled.
        var minY = 1000
        var firstSelectPosition = -1
        var point = Point(-1, -1)
        val proverbList = question.proverbList
        for ((positionProverb, _) in proverbList.withIndex()) {
            val proverb = question.proverbList[positionProverb]
            if (Utils.isEmpty(proverb)) {
                continue
            }
            val characterList = proverb.proverbCharacterList
            for ((positionCharacter, _) in characterList.withIndex()) {
                val character = proverb.proverbCharacterList[positionCharacter]
                if (Utils.isEmpty(character)) {
                    continue
                }
                val x = character.getRelativeX()
                val y = character.getRelativeY()
                var wrapper = wrappers[x][y]
                if (wrapper == null) {
                    wrapper = ProverbCharacterWrapper()
                    wrappers[x][y] = wrapper
                }
                wrapper.setProverbCharacter(character)
                wrapper.setProverbIndex(positionProverb)
                if (!character.isShow() && !character.isFilled()) {
                    // Picks the open cell with the smallest x, then the smallest y; because of >=,
                    // a tie on the same cell goes to the later proverb. Example: open cells (1,
                    // 0), (0, 5) and (0, 2) give point (0, 2).
                    if (minX > x || (minX == x && minY >= y)) {
                        minX = x
                        minY = y
                        point = Point(minX, minY)
                        selectRightWordText = character.title
                        firstSelectPosition = positionProverb
                    }
                }
            }
        }
        setupAdapters(question, wrappers, point, firstSelectPosition)
    }

    /** A help fills the selected cell with its right word. */
    fun showHelp(tip: Int, question: Question) {
        // Neither argument is used; which cell is filled is decided by the board adapter.
        boardAdapter?.showTips()
    }

    /**
     * Only redraws the board from its current data; both arguments are unused.
     */
    override fun onEvent(tip: Int, question: Question) {
        if (boardAdapter != null) {
            boardAdapter!!.refresh()
        }
    }

    /**
     * enabled shows or hides the fortune-bag button; nothing changes when the layout has no tip
     * view.
     */
    override fun setAnswerEnabled(enabled: Boolean) {
        if (tipView == null) return
        tipView!!.setFortuneBagShown(enabled)
    }

    /**
     * Throws a NullPointerException when the layout has no tip view.
     */
    override fun getGameTipsView(): GameTipView {
        return tipView!!
    }

    /**
     * Returns the same tip view as its listener implementation, or null when absent.
     */
    override fun getGameTipsViewListenerImpl(): GameTipsViewListener? {
        return tipView
    }

    /**
     * Overrides View.getHandler: instead of the attached window's handler it returns one on the
     * main looper, created on first call, so posting works before the view is attached and every
     * post stays removable by cancelPendingCallbacks.
     */
    override fun getHandler(): Handler? {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler
    }

    /**
     * Description: 清空handler 的runnable对象。
     */
    fun cancelPendingCallbacks() {
        // Does nothing when no handler was ever requested, since nothing can be pending then; the
        // null token removes all callbacks and messages, including the code 4 retry and the
        // highlight runnables.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Replaces any earlier listener; the code 4 retry reads the field when it runs, so it uses the
     * listener set at that time.
     */
    override fun setOnGameAnswerListener(onGameAnswerListener: QuizTipListener?) {
        answerListener = onGameAnswerListener
    }

    /**
     * 高亮提示View Runnable
     */
    class ViewHighlightRunnable(val right: Boolean, val tipView: View?) :
        Runnable {
        /**
         * Looks up the animation singleton at run time and skips the animation when it is null;
         * the target view may be null when a cell has no fl_game_proverb child.
         */
        override fun run() {
            if (right) {
                val finalHandler: ViewAnimManager? = ViewAnimManager.getInstance()
                if (finalHandler != null) {
                    finalHandler.playRightAnimation(tipView)
                }
            } else {
                val finalHandler: ViewAnimManager? = ViewAnimManager.getInstance()
                if (finalHandler != null) {
                    finalHandler.playWrongAnimation(tipView)
                }
            }
        }
    }

    /**
     * Holds the title of the first open cell found in the last call to setQuestion. It is not
     * reset when no open cell is found.
     */
    var selectRightWordText: String = ""
}
