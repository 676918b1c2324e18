/*
 * Extends the answer listener with a callback, taking an int, for a skipped tip.
 */
package com.bravavik.android.quiz;

public interface QuizTipListener extends QuizAnswerListener {
    void onTipSkipped(int i);
}
