package com.zm.gameproverb.view

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravavik.android.proverb.BarrierConverter
import com.bravavik.android.quiz.QuizTipListener
import com.zm.gameproverb.R
import com.zm.gameproverb.data.ItemQuestInfo
import com.zm.gameproverb.data.LuckyBag
import com.zm.gameproverb.data.QuestInfo
import com.zm.gameproverb.data.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class GameSingleElectionViewTest {

    private val answers = ArrayList<String>()
    /**
     * Counts onFinish calls, which this test treats as wrong picks.
     */
    private var wrongPicks = 0

    private val listener = object : QuizTipListener {
        override fun canAnswer() = true
        override fun onFinish() { wrongPicks++ }
        override fun onQuestionSelected(i: Int, q: Question?) {}
        override fun onQuestionLoaded(q: Question?) {}
        override fun onQuestionShown(i: Int, q: Question?) {}
        override fun hideViews(vararg views: View?) {}
        // Fails the test if an answer arrives without the chosen text.
        override fun onAnswered(i: Int, q: Question?, chooseAns: String?, correctAns: Boolean) { answers.add(chooseAns!!) }
        override fun onTipSkipped(i: Int) {}
    }

    @Test
    fun pickedOptionIsCheckedAgainstTheAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Three options as a JSON array. The test expects the second one, at index 1, to be the
        // right answer.
        val item = ItemQuestInfo("B", 1, 12, 0, "", """["勤劳致富","死守经验，不知变通","耐心等待机会"]""", "", "", "“守株待兔”的意思是？", 0, 2)
        val question = BarrierConverter.toBarrier(QuestInfo(3, listOf(item), LuckyBag(0, 0), 1))!!.questionList[0]
        val view = GameSingleElectionView(activity)
        activity.setContentView(view)
        view.setOnGameAnswerListener(listener)
        view.setQuestion(1, question)
        // Runs posted work so the option list is bound before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val options = view.findViewById<RecyclerView>(R.id.rv_single_option)!!
        fun option(i: Int): View {
            // Unless the list is measured and laid out, it creates no view holders to find. It is
            // measured at exactly 1000 px wide with an unspecified height, then laid out 1000 by
            // 2000.
            options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
            options.layout(0, 0, 1000, 2000)
            return options.findViewHolderForAdapterPosition(i)!!.itemView
        }
        assertEquals("“守株待兔”的意思是？", view.findViewById<android.widget.TextView>(R.id.tv_single_content)!!.text.toString())

        // the help marks the right option
        view.showHelp(1, question)
        assertEquals(View.VISIBLE, option(1).findViewById<View>(R.id.iv_correct)!!.visibility)

        // A wrong pick calls onFinish, reports no answer and shows the status mark on that option.
        option(0).performClick()
        assertEquals(1, wrongPicks)
        assertTrue(answers.isEmpty())
        assertEquals(View.VISIBLE, option(0).findViewById<View>(R.id.iv_status)!!.visibility)

        option(1).performClick()
        assertEquals(listOf("2"), answers)
        // an answered question takes no further pick
        option(2).performClick()
        // The count stays at 1, so the pick after the accepted answer was ignored.
        assertEquals(1, wrongPicks)
    }
}
