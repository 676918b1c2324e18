/*
 * Callbacks a quiz screen receives as a question is selected, loaded, shown and answered, plus
 * canAnswer, which lets the implementer grant or deny the right to answer.
 */
package com.bravavik.android.quiz;

import android.view.View;

import com.zm.gameproverb.data.Question;

/**
 * 答题结果监听
 */
public interface QuizAnswerListener {
    boolean canAnswer();//答题权

    void onFinish();

    void onQuestionSelected(int i,Question q);//选择一道题

    void onQuestionLoaded(Question q);//题目内容加载完毕

    void onQuestionShown(int i,Question q);//题目已显示

    void hideViews(View... views);//隐藏指定view

    void onAnswered(int i,Question q,String chooseAns, boolean correctAns);//答题完毕
}
