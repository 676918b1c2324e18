/*
 * Runs one stage of the quiz game by showing a barrier's questions one at a time and submitting
 * each answer through the view model. Each barrier emitted by the view model resets the title, the
 * position and the help count, then shows the first question behind a door animation. One shared
 * QuizTipListener serves both question views (type 1 proverb, type 2 single) and turns their
 * events into answer checks, help requests, gold animations and the lucky bag dialog. The coin
 * LiveData reports a received lucky bag and clears the last-site flag. When
 * Constants.DYNC_REVIEW_STATE is set, tips, gold animations, the gift icon and the back dialog are
 * suppressed.
 */
package com.zm.gameproverb.ui.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.quiz.QuizTipListener
import com.bravavik.android.report.BigDataReporter
import com.bravavik.android.util.AnswerHelper
import com.zm.common.base.BaseFastVbDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.common.extensions.gone
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.common.utils.Utils
import com.zm.gameproverb.R
import com.zm.gameproverb.base.GameVmVbActivity
import com.zm.gameproverb.data.Barrier
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.databinding.ActivityGameThreeBinding
import com.zm.gameproverb.databinding.DialogGameBackBinding
import com.zm.gameproverb.databinding.DialogGameRewardAdBinding
import com.zm.gameproverb.dialog.PlayMethodDialog
import com.zm.gameproverb.utils.DialogUtils
import com.zm.gameproverb.view.GameGuideTipsView
import com.zm.gameproverb.view.GameOpenDoorView
import configs.Constants
import livedata.CoinInfoLiveData
import utils.NormalAdDialogUtils

@Route(path = "/module_game/main")
class GameActivity : GameVmVbActivity<GameViewModel, ActivityGameThreeBinding>() {
    /**
     * Remaining helps, set from the barrier's tipsRestTime and from each getHelpNum result; at
     * zero or below, picking a tip offers a rewarded video instead.
     */
    internal var helpNumb = 0
    /**
     * Built on the first back press and reused for later ones.
     */
    private var backDialog: BaseFastVbDialogFragment<DialogGameBackBinding>? = null
    /**
     * Zero-based index into barrier.questionList of the shown question; reset to 0 for each
     * barrier and advanced after each answer that does not pass the stage.
     */
    private var currentPosition = 0
    internal var gameGuideTipsView: GameGuideTipsView? = null
    private var questionOffset = 0
    internal var barrier: Barrier? = null
    /**
     * Set once the barrier's site question is reached and kept until the coin observer clears it
     * after a lucky bag is received.
     */
    private var isLastSite = false
    internal var currentQuestion: Question? = null
    /**
     * Sent to the view model as the question count and used as the denominator of the progress
     * title.
     */
    private var questionNumb = 3
    /**
     * Taken from the latest barrier and passed to the reward route when the stage is passed.
     */
    private var stage = 1

    override fun getViewBinding(): ActivityGameThreeBinding {
        return ActivityGameThreeBinding.inflate(layoutInflater)
    }

    // Submits the answer; opens the reward page when the stage is passed, otherwise shows the next question.
    private fun checkAnswer(question: Question) {
        val questionType = question.questionType
        // Type 0 only shows a toast and is never submitted.
        if (questionType == 0) {
            ToastUtils.toast("")
            return
        }
        // AnswerHelper derives the answer and its type from the question; the view model's
        // callback result decides the outcome, and the whole result goes to the reward route.
        mViewModel?.checkAnswer(question.id, AnswerHelper.getAnswer(question), AnswerHelper.getType(questionType)) {
            if (it.passStage == 1) {
                KueRouter.goActivity("/module_game/reward", mapOf("stage" to (stage), "checkAnswer" to (it)))
                finish()

            } else {
                // Example: answering question 0 without passing moves currentPosition to 1, shows
                // "2/3" and displays questionList[1].
                currentPosition++
                mViewBinding.tvTitleSon.text = "${currentPosition + 1}/${questionNumb}"
                showQuestion(currentPosition, barrier?.questionList!![currentPosition])
            }
        }
    }

    /**
     * Records the question as current, hides the guide tips and swaps the content while the door
     * animation plays.
     */
    private fun showQuestion(position: Int, question: Question) {
        currentQuestion = question
        gameGuideTipsView?.hide()
        mViewBinding.gameOpenDoorView.openDoor()
        mViewBinding.gameOpenDoorView.setGameOpenDoorListen(object : GameOpenDoorView.OpenDoorListener {

            override fun onOpenStart() {
                val questionType = question.questionType
                // Both views are hidden first, so a type other than 1 or 2 leaves neither visible.
                mViewBinding.gameSingleView.visibility = View.GONE
                mViewBinding.gameProverbView.visibility = View.GONE
                when (questionType) {
                    1 -> {
                        mViewBinding.gameProverbView.visibility = View.VISIBLE
                        mViewBinding.gameProverbView.setQuestion(position, question)
                    }

                    2 -> {
                        mViewBinding.gameSingleView.visibility = View.VISIBLE
                        mViewBinding.gameSingleView.setQuestion(position, question)
                    }
                }
            }

            override fun onOpenEnd() {
                super.onOpenEnd()
                if (Constants.DYNC_REVIEW_STATE) {
                    return
                }
                // Once the barrier's site is reached the flag stays set until the bag has been collected
                isLastSite = if (isLastSite) {
                    true
                } else {
                    // position is zero-based and site is compared one-based: with site 3, the
                    // question at position 2 gives 2 + 1 == 3, so the fortune bag is shown.
                    barrier != null && position + 1 == barrier!!.site
                }
                updateTipsState(isLastSite,question)
            }
        })
    }

    /**
     * @param type 1 uses a remaining help, 2 is granted after a rewarded video
     */
    private fun getHelp(type: Int, position: Int, question: Question?) {
        // The callback value is the new help count, which is pushed to both views before the help
        // is shown.
        mViewModel?.getHelpNum(type) {
            updateHelpCount(it)
            // Type 1 routes to the proverb view; any other type goes to the single view.
            if (question != null && question.questionType == 1) {
                mViewBinding.gameProverbView.showHelp(position, question)
            } else {
                mViewBinding.gameSingleView.showHelp(position, question!!)
            }
        }
    }

    private val gameAnswerListener: QuizTipListener = object : QuizTipListener {
        override fun canAnswer(): Boolean {
            return false
        }

        // isAnswerRight is not used here; checkAnswer sends the answer to the view model, whose
        // callback decides the result.
        override fun onAnswered(position: Int, question: Question?, answerTime: String?, isAnswerRight: Boolean) {
            checkAnswer(question!!)
        }

        override fun onQuestionSelected(position: Int, question: Question?) {
            BigDataReporter.reportEvent("", "", barrier?.stage.toString(), question?.id.toString())
            if (helpNumb <= 0) {
                if (Constants.DYNC_REVIEW_STATE) {
                    ToastUtils.toast("")
                    return
                }
                // No helps left: offer a rewarded video that grants one
                DialogUtils.createNoHelpDialog(this@GameActivity) {
                    // getHelp runs only from the reward-video callback, so closing the dialog or
                    // the video grants nothing.
                    NormalAdDialogUtils.showRewardVideo(this@GameActivity, mViewBinding.rlGameRootView, "in_ts_video") {
                        getHelp(2, position, question)
                    }
                }.show()
            } else {
                // With helps left, the guide is hidden and a help is spent through getHelp type 1.
                gameGuideTipsView?.hide()
                getHelp(1, position, question)

            }
        }

        override fun onTipSkipped(count: Int) {

        }

        override fun hideViews(vararg views: View?) {
            BigDataReporter.reportEvent("", "", currentQuestion?.id.toString(), "")
            // Gold flies from the given views toward the target set in initView; an empty call
            // only reports the event.
            if (views.isNotEmpty()) {
                if (Constants.DYNC_REVIEW_STATE) {
                    return
                }
                mViewBinding.gameMoveGoldView.collectGold(5, *views)
                mViewBinding.gameMoveGoldView.setOnAnimListen(null)
            }
        }

        override fun onFinish() {
            BigDataReporter.reportEvent("", "", currentQuestion?.id.toString(), "")
        }

        override fun onQuestionShown(position: Int, question: Question?) {
            BigDataReporter.reportEvent("", "")
            // Each shown-question event opens the lucky bag dialog.
            getLuckyBag()
        }

        override fun onQuestionLoaded(question: Question?) {
            BigDataReporter.reportEvent("", "", barrier?.stage.toString(), question?.id.toString())
            // Each loaded-question event opens a PlayMethodDialog for that question.
            PlayMethodDialog(this@GameActivity, question).show()
        }

    }

    // Shows the lucky bag dialog; the bag is received after watching a rewarded video
    private fun getLuckyBag() {
        BaseFastVbDialogFragment<DialogGameRewardAdBinding>().init(this@GameActivity, object : DialogCallback<DialogGameRewardAdBinding> {
            override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGameRewardAdBinding
                get() = { layoutInflater, viewGroup ->
                    DialogGameRewardAdBinding.inflate(layoutInflater, viewGroup, false)
                }

            override fun bindTheme(): Int {
                return super.bindTheme()
            }

            override fun initView(dialog: BaseFastVbDialogFragment<DialogGameRewardAdBinding>) {
                BigDataReporter.reportEvent("", "", barrier?.stage.toString(), currentQuestion?.id.toString())
                // The reward shown is the current barrier's coin value.
                dialog.mViewBinding.tvCoinNumb.text = "+${barrier?.coin}"
                dialog.mViewBinding.tvTitle.text = ""
                dialog.mViewBinding.closeButton.setOnClickListener {
                    dialog.dismissAllowingStateLoss()
                }
                dialog.mViewBinding.watchAdButton.setOnClickListener {
                    // The dialog is dismissed before the video; receiveLuckyBag runs only from the
                    // reward callback, and its outcome arrives through the coin observer.
                    dialog.dismissAllowingStateLoss()
                    NormalAdDialogUtils.showRewardVideo(this@GameActivity, mViewBinding.rlGameRootView, "in_qd_video") {
                        mViewModel?.receiveLuckyBag()
                    }
                }
            }

        }).show()
    }

    private fun loadBarrier(barrier: Barrier) {
        // An empty barrier or question list is ignored, leaving the previous barrier and position
        // in place.
        if (!Utils.isEmpty(barrier) && !Utils.isEmpty(barrier.questionList)) {
            this.barrier = barrier
            currentPosition = 0
            val level = barrier.questionList
            // After the reset, this check only guards against an empty list before indexing.
            if (currentPosition >= 0 && level != null && currentPosition < level.size) {
                questionOffset = 0
                val current = level[currentPosition]
                showQuestion(currentPosition, current)
            }
        }
    }

    /**
     * Both views receive the count so it stays in step whichever one is visible.
     */
    private fun updateHelpCount(count: Int) {
        this.helpNumb = count
        mViewBinding.gameProverbView.gameTipsViewListenerImpl?.onHelpCountChanged(helpNumb)
        mViewBinding.gameSingleView.gameTipsViewListenerImpl?.onHelpCountChanged(helpNumb)
    }

    private fun updateTipsState(isLast: Boolean, question: Question?) {
        // Only the view matching the question type is updated; a null question or another type
        // changes nothing.
        if (question != null && question.questionType == 1) {
            mViewBinding.gameProverbView.gameTipsView.setFortuneBagShown(isLast)
        } else if (question != null && question.questionType == 2) {
            mViewBinding.gameSingleView.gameTipsView.setFortuneBagShown(isLast)
        }
    }

    override fun createObserver() {
        // Each barrier restarts the stage: title, "1/questionNumb" progress and help count are set
        // before loadBarrier shows the first question.
        mViewModel?.barrier?.observe(this, Observer<Barrier> { value ->
            stage = value.stage
            currentPosition = 0
            mViewBinding.tvTitle.text = "${value.stage}"
            mViewBinding.tvTitleSon.text = "${currentPosition + 1}/${questionNumb}"
            updateHelpCount(value.tipsRestTime)
            loadBarrier(value)
        })
        mViewModel?.coin?.observe(this, Observer<Int> {
            // Gold is animated from the fortune bag of the view matching the current question
            // type; without a type 1 question the single view's bag is used.
            if (currentQuestion != null && currentQuestion!!.questionType == 1) {
                mViewBinding.gameMoveGoldView.collectGold(5, mViewBinding.gameProverbView.gameTipsView.getFortuneBag())
            } else {
                mViewBinding.gameMoveGoldView.collectGold(5, mViewBinding.gameSingleView.gameTipsView.getFortuneBag())
            }
            mViewBinding.gameMoveGoldView.setOnAnimListen(null)
            // The shared coin state is refreshed, then isLastSite is cleared so the fortune bag is
            // hidden until the site is reached again.
            CoinInfoLiveData.refresh()
            isLastSite = false
            updateTipsState(isLastSite,currentQuestion)
        })

    }

    override fun getData() {
        // Asks the view model for questionNumb questions.
        mViewModel?.questionInfo(questionNumb)
    }


    override fun initClicks() {

        mViewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Both question views report to the same listener, so its handlers branch on questionType
        // where the views differ.
        mViewBinding.gameProverbView.setOnGameAnswerListener(gameAnswerListener)
        mViewBinding.gameSingleView.setOnGameAnswerListener(gameAnswerListener)
        mViewBinding.ivGameModeCoinGift.setOnClickListener {
            ToastUtils.toast(getString(R.string.game_new_gift_tips))
        }
    }

    override fun initView() {
        super.initView()
        BigDataReporter.reportEvent("", "")
        // Every collectGold animation in this screen flies toward the gift icon.
        mViewBinding.gameMoveGoldView.setTargetView(mViewBinding.ivGameModeCoinGift)

        if (Constants.DYNC_REVIEW_STATE) {
            mViewBinding.ivGameModeCoinGift.gone()
        }
    }


    override fun onBackPressed() {
        // In review state the back press leaves the screen directly, with no confirmation dialog.
        if (Constants.DYNC_REVIEW_STATE) {
            this@GameActivity.finish()
            return
        }
        if (backDialog == null) {
            backDialog = DialogUtils.createGameBackDialog(this)
        }
        backDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases callbacks, tips and animations held by the child views once the activity is
        // destroyed.
        mViewBinding.gameProverbView.cancelPendingCallbacks()
        mViewBinding.gameSingleView.release()
        gameGuideTipsView?.stopTips()
        mViewBinding.gameMoveGoldView.release()
    }

}
