package com.zm.gameproverb.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravavik.android.quiz.GameTipsController
import com.bravavik.android.quiz.GameTipsViewListener
import com.bravavik.android.quiz.QuizTipListener
import com.zm.gameproverb.adapter.SingleOptionAdapter
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.databinding.ViewGameSingleElectionBinding
import com.zm.gameproverb.utils.AudioPlayManager

/**
 * A single-choice question: the picked option turns green when it is one of the question's
 * answers, red otherwise. A right pick answers the question; after a wrong one another can be
 * picked. A help marks the right option.
 */
class GameSingleElectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), GameTipsController<QuizTipListener?> {

    private val binding = ViewGameSingleElectionBinding.inflate(LayoutInflater.from(context), this, true)
    private val optionAdapter = SingleOptionAdapter()
    /**
     * Holds at most the one picked option. It is cleared and refilled in place because setQuestion
     * hands this same list to the adapter.
     */
    private val picked = ArrayList<String>()
    private var answerListener: QuizTipListener? = null
    private var position = 0
    private var question: Question? = null
    /**
     * Set by a right pick; it blocks further picks and tips until the next setQuestion.
     */
    private var answered = false

    init {
        orientation = VERTICAL
        binding.rvSingleOption.layoutManager = LinearLayoutManager(context)
        binding.rvSingleOption.adapter = optionAdapter
        optionAdapter.setOnItemClickListener { _, _, index -> pick(index) }
        binding.gtvLayout.setOnTipsViewListener(object : GameTipView.TipsViewListenerAdapter() {
            override fun onTip() {
                if (!answered) answerListener?.onQuestionSelected(position, question)
            }

            override fun onHowPlay() {
                answerListener?.onQuestionLoaded(question)
            }

            override fun onFortuneBag() {
                answerListener?.onQuestionShown(position, question)
            }

            override fun onPlayReset() {}
        })
    }

    private fun pick(index: Int) {
        // Clicks before any question is set are ignored.
        val question = question ?: return
        if (answered) return
        // Options are numbered from 1 as strings: index 0 is "1", which is matched against
        // answerIndex.
        val option = (index + 1).toString()
        picked.clear()
        picked.add(option)
        optionAdapter.revealAnswer()
        // A null answerIndex makes every pick wrong.
        if (question.answerIndex?.contains(option) == true) {
            answered = true
            // Tips stay off once answered; setQuestion turns them back on.
            binding.gtvLayout.setViewClickable(false)
            AudioPlayManager.instance.playRightSound()
            answerListener?.onAnswered(position, question, option, true)
        } else {
            AudioPlayManager.instance.playErrorSound()
            // A wrong pick leaves answered false, so another option can be picked.
            answerListener?.onFinish()
        }
    }

    override fun setQuestion(i: Int, q: Question) {
        position = i
        question = q
        answered = false
        picked.clear()
        binding.gtvLayout.setViewClickable(true)
        binding.tvSingleContent.text = q.title
        // A null answerList shows no options.
        optionAdapter.setOptionData(q.answerList ?: ArrayList(), picked, q.answerIndex)
    }

    /** A help shows which option is right. */
    fun showHelp(i: Int, q: Question) {
        optionAdapter.setShowCorrect(true)
    }

    fun release() {
        answerListener = null
    }

    override fun getGameTipsView(): GameTipView = binding.gtvLayout

    override fun getGameTipsViewListenerImpl(): GameTipsViewListener = binding.gtvLayout

    override fun setOnGameAnswerListener(listener: QuizTipListener?) {
        answerListener = listener
    }
}
