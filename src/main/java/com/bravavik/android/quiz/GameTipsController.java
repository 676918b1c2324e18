/*
 * Contract for a component that owns a GameTipView, receives questions by index and reports
 * answers to a listener of type T.
 */
package com.bravavik.android.quiz;

import com.zm.gameproverb.data.Question;
import com.zm.gameproverb.view.GameTipView;

public interface GameTipsController<T extends QuizAnswerListener>  {
    GameTipsViewListener getGameTipsViewListenerImpl();//the listener of gameTipsView
    GameTipView getGameTipsView();
    void setQuestion(int i, Question q);
    void setOnGameAnswerListener(T listener);
}
