/*
 * A ConstraintLayout that inflates a tip bar into itself, looks up its image buttons and a count
 * label, and forwards each button click to one registered TipsViewListenerAdapter. Every
 * constructor runs initViews before bindClickListeners, because binding needs the views found by
 * inflation. Callers drive the rest. onHelpCountChanged updates the count label.
 * setFortuneBagShown toggles the fortune bag together with a looping bobbing animation kept in the
 * shared animator field. setShowPlayResetView and setViewClickable adjust the other buttons.
 */
package com.zm.gameproverb.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravavik.android.quiz.GameTipsViewListener
import com.zm.gameproverb.R

class GameTipView : ConstraintLayout, GameTipsViewListener {

    /**
     * Null until the fortune bag is first shown; after that the same instance is restarted rather
     * than recreated, and it stays bound to the fortune bag view.
     */
    var animator: ObjectAnimator? = null

    private var fortuneBag: AppCompatImageView? = null
    private var tip: AppCompatImageView? = null
    private var playReset: AppCompatImageView? = null
    private var howPlay: AppCompatImageView? = null
    private var restTimeText: AppCompatTextView? = null

    /**
     * Holds at most one listener. Setting a new one replaces the old, and setting null stops all
     * click forwarding.
     */
    private var tipsViewListener: TipsViewListenerAdapter? = null

    fun getFortuneBag(): View? {
        return fortuneBag
    }

    fun setOnTipsViewListener(listener: TipsViewListenerAdapter?) {
        tipsViewListener = listener
    }

    interface TipsViewListener {
        fun onFortuneBag()
        fun onPlayReset()
        fun onHowPlay()
        fun onTip()
    }

    /**
     * Supplies only an empty onFortuneBag, so subclasses must still implement onPlayReset,
     * onHowPlay and onTip.
     */
    abstract class TipsViewListenerAdapter : TipsViewListener {
        override fun onFortuneBag() {}
    }

    constructor(context: Context) : super(context) {
        initViews()
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
        bindClickListeners()
    }

    private fun initViews() {
        // Inflating with this as the root attaches the layout's views to this view, so the lookups
        // below search its own children.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_game_tip_introduce, this)

        fortuneBag = view.findViewById(R.id.iv_fortune_bag)
        playReset = view.findViewById(R.id.iv_play_reset)
        howPlay = view.findViewById(R.id.iv_how_play)
        tip = view.findViewById(R.id.iv_tip)
        restTimeText = view.findViewById(R.id.tv_tips_rest_time)

        // 默认重置按钮不要显示
        playReset?.visibility = View.INVISIBLE
    }

    private fun bindClickListeners() {
        // No click listener is bound at all unless howPlay, tip and fortuneBag were all found;
        // playReset is not part of this check.
        if (howPlay == null || tip == null || fortuneBag == null) return

        howPlay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                notifyHowPlay()
            }
        })
        tip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                notifyTip()
            }
        })
        fortuneBag?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                notifyFortuneBag()
            }
        })
        playReset?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                notifyPlayReset()
            }
        })
    }

    /**
     * Zero or a negative count hides the label with GONE, so it takes no space. A count of 3 shows
     * the text "3".
     */
    override fun onHelpCountChanged(restCount: Int) {
        if (restCount <= 0) {
            restTimeText?.visibility = View.GONE
            return
        }
        restTimeText?.visibility = View.VISIBLE
        restTimeText?.text = restCount.toString()

    }

    fun setFortuneBagShown(isShown: Boolean) {
        if (fortuneBag == null) {
            return
        }

        // Showing starts the animation only when none exists or the existing one is not running,
        // which avoids restarting a bob in progress.
        if (isShown) {
            animator?.let {
                if (!it.isRunning) {
                    startFloatAnimation(fortuneBag)
                }
            } ?: startFloatAnimation(fortuneBag)
        } else {
            animator?.let {
                if (it.isRunning) {
                    // end() moves translationY to its final keyframe value of 0, so the hidden bag
                    // is left unshifted.
                    it.end()
                }
            }
        }
        fortuneBag?.visibility = if (isShown) View.VISIBLE else View.INVISIBLE
    }

    fun setShowPlayResetView(isShow: Boolean) {
        playReset?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The fortune bag's clickability is not changed here.
     */
    fun setViewClickable(isClickable: Boolean) {
        howPlay?.isClickable = isClickable
        playReset?.isClickable = isClickable
        tip?.isClickable = isClickable
    }

    private fun isNotifyFortuneBag(): Boolean {
        return tipsViewListener != null
    }

    private fun isNotifyTip(): Boolean {
        return tipsViewListener != null
    }

    private fun isNotifyPlayReset(): Boolean {
        return tipsViewListener != null
    }

    private fun isNotifyHowPlay(): Boolean {
        return tipsViewListener != null
    }

    private fun notifyFortuneBag() {
        if (!isNotifyFortuneBag()) {
            return
        }
        tipsViewListener?.onFortuneBag()
    }

    private fun notifyTip() {
        if (!isNotifyTip()) {
            return
        }
        tipsViewListener?.onTip()
    }

    private fun notifyPlayReset() {
        if (!isNotifyPlayReset()) {
            return
        }
        tipsViewListener?.onPlayReset()
    }

    private fun notifyHowPlay() {
        if (!isNotifyHowPlay()) {
            return
        }
        tipsViewListener?.onHowPlay()
    }


    // Endless vertical bobbing of the target view; the animator is created once and reused
    private fun startFloatAnimation(target: View?) {
        if (target == null) {
            return
        }

        if (animator == null) {
            // Keyframes of 0, 5, 0, -5 and 0 pixels over 700 ms with linear pacing give four 175
            // ms legs: down 5 pixels, back, up 5 pixels, back, repeating without end.
            animator = ObjectAnimator.ofFloat(target, "translationY", 0f, 5f, 0f, -5f, 0f)
            animator?.interpolator = LinearInterpolator()
            animator?.duration = 700
            animator?.repeatCount = ValueAnimator.INFINITE
        }
        animator?.start()
    }
}
