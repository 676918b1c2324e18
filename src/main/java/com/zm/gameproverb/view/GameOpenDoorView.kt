package com.zm.gameproverb.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zm.gameproverb.databinding.ViewGameOpenDoorAnimBinding

/**
 * Two doors over the question area. openDoor slides them apart: the listener sets up the next
 * question when they start to move and hears when they are open; the doors are then hidden.
 */
class GameOpenDoorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * onOpenEnd has an empty default, so a listener only has to handle onOpenStart.
     */
    interface OpenDoorListener {
        fun onOpenStart()
        fun onOpenEnd() {}
    }

    private val binding = ViewGameOpenDoorAnimBinding.inflate(LayoutInflater.from(context), this)
    private var listener: OpenDoorListener? = null
    private var animator: AnimatorSet? = null

    init {
        orientation = HORIZONTAL
    }

    fun setGameOpenDoorListen(listener: OpenDoorListener?) {
        this.listener = listener
    }

    /** Closes the doors and opens them on the next frame, once the caller has set its listener. */
    fun openDoor() {
        // Cancels a run still going; its cancelled flag keeps it from hiding the doors after this
        // restart.
        animator?.cancel()
        binding.ivLeft.translationX = 0f
        binding.ivRight.translationX = 0f
        visibility = VISIBLE
        // Posted so the doors have been laid out: before layout their width is 0 and they would
        // not move.
        post {
            listener?.onOpenStart()
            animator = AnimatorSet().apply {
                // Each door slides by its own width. For a door 180 px wide, the left one ends at
                // -180 and the right one at 180.
                playTogether(
                    ObjectAnimator.ofFloat(binding.ivLeft, "translationX", 0f, -binding.ivLeft.width.toFloat()),
                    ObjectAnimator.ofFloat(binding.ivRight, "translationX", 0f, binding.ivRight.width.toFloat())
                )
                duration = 600
                addListener(object : AnimatorListenerAdapter() {
                    private var cancelled = false
                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    // An end that follows a cancel is skipped; only a full run hides the view and
                    // calls onOpenEnd.
                    override fun onAnimationEnd(animation: Animator) {
                        if (cancelled) return
                        visibility = GONE
                        listener?.onOpenEnd()
                    }
                })
                start()
            }
        }
    }
}
