package com.zm.gameproverb.adapter

import android.graphics.Point
import com.bravavik.android.listener.OnActionListener
import com.bravavik.android.proverb.BarrierConverter
import com.zm.gameproverb.data.CharacterTips
import com.zm.gameproverb.data.ItemQuestInfo
import com.zm.gameproverb.data.LuckyBag
import com.zm.gameproverb.data.ProverbCharacterWrapper
import com.zm.gameproverb.data.QuestInfo
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.data.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectIdiomBoardWordAdapterTest {
    // "一心一意" across row 0 and "意气风发" down column 3; "心" and "风" are open
    private val json = """[{"content":"一心一意","start":"1","direction":"0","blank":["1","0","1","1"]},
        {"content":"意气风发","start":"4","direction":"1","blank":["1","1","0","1"]}]"""
    private val events = ArrayList<Pair<Int?, Any?>>()
    private lateinit var question: Question
    private lateinit var adapter: SelectIdiomBoardWordAdapter

    private fun word(title: String) = question.proverbDisturbWordList.first { it.title == title }

    private fun codes() = events.map { it.first }

    @Before
    fun setUp() {
        val item = ItemQuestInfo("心,风,天,地", 1, 11, 2, "一心一意,意气风发", "", json, "4*4", "", 2, 1)
        question = BarrierConverter.toBarrier(QuestInfo(3, listOf(item), LuckyBag(50, 2), 1))!!.questionList[0]
        val row = question.relativeRow
        val column = question.relativeColumn
        // the board as GameProverbView lays it out: one wrapper per cell, the later idiom on a crossing
        val wrappers = Array(row) { arrayOfNulls<ProverbCharacterWrapper>(column) }
        question.proverbList.forEachIndexed { index, proverb ->
            proverb.proverbCharacterList.forEach {
                wrappers[it.relativeX][it.relativeY] = ProverbCharacterWrapper().apply {
                    proverbCharacter = it
                    proverbIndex = index
                }
            }
        }
        // One adapter item per cell, numbered 0 until row×column.
        adapter = SelectIdiomBoardWordAdapter((0 until row * column).toMutableList(), wrappers, row, column)
        // Selection starts on cell (0,1), the open 心 cell.
        adapter.setFirstSelect(Point(0, 1), 0)
        adapter.setProverbList(question.proverbList)
        adapter.setOnBoardEventListener(object : OnActionListener<Int?> {
            override fun onAction(i: Int, code: Int?, data: Any?) {
                events.add(code to data)
            }
        })
    }

    @Test
    fun rightWordsSolveTheBoardOnce() {
        adapter.selectWord(0, word("心"))
        // Each right word gives 11 then 5. The word that completes the board adds 7 and 4 and
        // locks it.
        assertEquals(listOf(11, 5), codes())
        adapter.selectWord(1, word("风"))
        assertEquals(listOf(11, 5, 11, 5, 7, 4), codes())
        assertTrue(adapter.isLocked)
        // a further word is handed back instead of filling a solved board
        adapter.selectWord(2, word("天"))
        // On a locked board the word is returned with code 3 instead of being placed.
        assertEquals(3, codes().last())
    }

    @Test
    fun wrongWordMarksTheIdiomWrongAndCanBeTakenBack() {
        val wrong = word("天")
        adapter.selectWord(0, wrong)
        // A wrong word gives 12 then 8, and the board stays unlocked even after the other cell is
        // filled correctly.
        assertEquals(listOf(12, 8), codes())
        adapter.selectWord(1, word("风"))
        assertEquals(listOf(12, 8, 11, 5), codes())
        assertFalse(adapter.isLocked)
        // reset takes the placed words back to the free list
        events.clear()
        adapter.resetSelection()
        // Reset returns both placed words with code 3, and the wrong word is handed back as the
        // same instance.
        assertEquals(listOf(3, 3), codes())
        assertTrue(events.any { it.second === wrong })
    }

    @Test
    fun helpGivesTheRightWordOfTheSelectedCell() {
        adapter.showTips()
        val tips = events.single().second as CharacterTips
        // With nothing placed, the help reports code 6 and the tips of the selected cell.
        assertEquals(6, events.single().first)
        assertEquals("心", tips.title)
        // with every cell filled but one idiom wrong, the help empties the wrong cell first
        events.clear()
        adapter.selectWord(0, word("天"))
        adapter.selectWord(1, word("风"))
        events.clear()
        adapter.showTips()
        // With the board full, the help first returns the wrong word (code 3) and only then gives
        // 心's tips.
        assertEquals(3, codes()[0])
        assertEquals("心", (events[1].second as CharacterTips).title)
    }
}
