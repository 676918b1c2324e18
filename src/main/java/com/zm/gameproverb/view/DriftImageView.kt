/*
 * Plays a short fly-and-shrink effect using a second ImageView that copies this view's drawable
 * and sits in the same parent at the same spot and size. Once this view's posted task runs, the
 * copy is added to the parent. startDrift then builds one AnimatorSet that moves the copy by
 * translation toward the target while shrinking it to half size. When the set finishes, the copy
 * snaps back over this view at full scale. The set is built only once and reused, so
 * cancelAnimation must clear it before a new target takes effect; detaching from the window also
 * cancels it.
 */
package com.zm.gameproverb.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class DriftImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val logTag = "DriftImageView"

    /**
     * Separate copy that does the drifting, so this view itself stays in place; it shares this
     * view's drawable.
     */
    private val imageView: ImageView = ImageView(context)

    private val mInterpolator by lazy { LinearInterpolator() }
    private var driftSet: AnimatorSet? = null
    private var translateXAnimator: ObjectAnimator? = null
    private var translateYAnimator: ObjectAnimator? = null
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null

    init {
        // The drawable read here is whatever the superclass constructor set from attrs, because
        // that constructor runs before this init block.
        imageView.setImageDrawable(drawable)
        // 延后到布局完成后，把漂浮用的图片加到父布局中
        post {
            val parent: ViewParent? = getParent()
            if (parent is ViewGroup) {
                setPosition(x, y)
                // The copy gets this view's width and height at that moment, so both occupy the
                // same box.
                parent.addView(imageView, width, height)
            }
        }
    }

    /**
     * 设置图片位置
     */
    private fun setPosition(x: Float, y: Float) {
        Log.d(logTag, ">>红包位置: x=$x, $y, y=width=$width, height=$height")
        imageView.setX(x)
        imageView.setY(y)
    }

    /**
     * Each child repeats 7 more times, so it plays 8 runs in all and restarts from its start value
     * each time; with the set's 100 ms duration the effect lasts about 800 ms.
     */
    private fun configureAnimator(animator: ObjectAnimator): ObjectAnimator {
        animator.setAutoCancel(true)
        animator.setRepeatCount(7)
        animator.setRepeatMode(ValueAnimator.RESTART)
        return animator
    }

    /**
     * Listeners are removed before cancel so the end callback that resets the copy does not run;
     * clearing driftSet makes the next startDrift build a new set with its new target.
     */
    fun cancelAnimation() {
        driftSet?.let {
            it.removeAllListeners()
            if (it.isRunning) {
                it.cancel()
            }
        }
        driftSet = null

    }

    /**
     * 开始漂浮到指定位置
     */
    fun startDrift(targetW: Int, targetH: Int, targetX: Float, targetY: Float) {
        Log.d(logTag, "<<指定位置: x=$targetX:, y=$targetY")
        // The targets are captured only when the set is built; while driftSet is kept, later calls
        // just restart it with the first targets.
        if (driftSet == null) {
            driftSet = AnimatorSet()

            // With a single value, translationX animates from its value at start to targetX, an
            // offset from the copy's layout left rather than a screen position.
            translateXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", (targetX)).let {
                configureAnimator(it)
            }
            translateYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", (targetY)).let {
                configureAnimator(it)
            }
            scaleXAnimator =
                ObjectAnimator.ofFloat(imageView, "scaleX", 1f, (0.5f)).let {
                    configureAnimator(it)
                }
            scaleYAnimator =
                ObjectAnimator.ofFloat(imageView, "scaleY", 1f, (0.5f)).let {
                    configureAnimator(it)
                }

            driftSet?.apply {
                // This duration applies to every child animator.
                duration = 100
                interpolator = mInterpolator
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Puts the copy back over this view, reading this view's X and Y at the
                        // moment the set ends.
                        setPosition(getX(), getY())
                        imageView.setScaleX(1f)
                        imageView.setScaleY(1f)
                    }
                })

                playTogether(
                    translateXAnimator,
                    translateYAnimator,
                    scaleXAnimator, scaleYAnimator
                )
            }
        }
        driftSet?.let {
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }
}
