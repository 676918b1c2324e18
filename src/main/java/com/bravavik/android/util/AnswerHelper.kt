package com.bravavik.android.util

import com.zm.gameproverb.data.Question

/**
 * Builds the answer a question sends to question/check: the grid's idioms, or the option letters.
 */
object AnswerHelper {

    @JvmStatic
    fun getAnswer(question: Question): String = when (question.questionType) {
        // Titles are joined with commas in the grid's order.
        1 -> question.proverbList.joinToString(",") { it.title }
        // answerIndex holds 1-based options, sent back as the letters the server gave
        else -> question.answerIndex?.joinToString(",") { ('A' + (it.toIntOrNull() ?: 1) - 1).toString() } ?: ""
    }

    /** The question type as question/check takes it (1 grid, 2 single choice). */
    @JvmStatic
    fun getType(questionType: Int): Int = questionType
}
