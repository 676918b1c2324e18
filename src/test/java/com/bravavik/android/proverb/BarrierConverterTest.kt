package com.bravavik.android.proverb

import com.zm.gameproverb.data.ItemQuestInfo
import com.zm.gameproverb.data.LuckyBag
import com.zm.gameproverb.data.QuestInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BarrierConverterTest {

    private fun grid(mapSize: String, json: String, answer: String) =
        ItemQuestInfo(answer, 1, 11, 2, "", "", json, mapSize, "", 2, 1)

    private fun choice(question: String, options: String, answer: String) =
        ItemQuestInfo(answer, 1, 12, 1, "", options, "", "", question, 0, 2)

    @Test
    fun gridCellsFollowRowsAndColumnsOnANonSquareMap() {
        // 4 rows of 6 columns: 1-based start 6 is row 0, column 5
        val json = """[{"content":"一心一意","start":"3","direction":"0","blank":["1","0","1","0"]},
            {"content":"意气风发","start":"6","direction":"1","blank":["0","1","1","1"]}]"""
        val barrier = BarrierConverter.toBarrier(QuestInfo(3, listOf(grid("4*6", json, "心,意,风")), LuckyBag(20, 1), 4))!!
        assertEquals(4, barrier.stage)
        assertEquals(3, barrier.tipsRestTime)
        assertEquals(1, barrier.site)
        val question = barrier.questionList[0]
        val across = question.proverbList[0].proverbCharacterList
        assertEquals(listOf(0, 0, 0, 0), across.map { it.rawX })
        assertEquals(listOf(2, 3, 4, 5), across.map { it.rawY })
        val down = question.proverbList[1].proverbCharacterList
        assertEquals(listOf(0, 1, 2, 3), down.map { it.rawX })
        assertEquals(listOf(5, 5, 5, 5), down.map { it.rawY })
        assertEquals(4, question.relativeRow)
        assertEquals(4, question.relativeColumn)
        // the crossing cell "意" belongs to both idioms
        assertEquals(2, across[3].proverbRelationList.size)
        assertEquals(listOf(true, true, false), question.proverbDisturbWordList.map { it.isDisturbe })
    }

    @Test
    fun singleChoiceAnswerLettersBecomeIndexes() {
        val item = choice("画蛇添足的意思是", """["多此一举","恰到好处","画龙点睛"]""", "A,C")
        val question = BarrierConverter.toBarrier(QuestInfo(0, listOf(item), LuckyBag(0, 0), 1))!!.questionList[0]
        assertEquals(2, question.questionType)
        assertEquals(listOf("1", "3"), question.answerIndex)
        assertEquals(listOf("多此一举", "恰到好处", "画龙点睛"), question.answerList)
    }

    @Test
    fun levelWithoutUsableQuestionIsNull() {
        val blankTitle = choice(" ", """["a","b"]""", "A")
        val badMap = grid("0*5", """[{"content":"一心一意","start":"1","direction":"0","blank":["1","1","1","1"]}]""", "心")
        assertNull(BarrierConverter.toBarrier(QuestInfo(0, listOf(blankTitle, badMap), LuckyBag(0, 0), 1)))
    }
}
