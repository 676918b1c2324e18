/*
 * Single callback for quiz events, identified by an integer code with its Question.
 */
package com.bravavik.android.quiz;

import com.zm.gameproverb.data.Question;

public interface QuizEventListener {
    void onEvent(int code, Question data);
}
