/*
 * Adds to QuizEventListener a way to turn answering on or off.
 */
package com.bravavik.android.quiz;

/**
 * 答题额外需要监听的
 */
public interface QuizExtendedListener extends QuizEventListener {
    void setAnswerEnabled(boolean enabled);
}
