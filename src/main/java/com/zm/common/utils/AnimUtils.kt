/*
 * Starts looping property animations on a view: a grow-then-pulse scale effect, a constant spin,
 * and a vertical float. Each function calls start itself, so the animation runs as soon as the
 * function is called. Only startAnim returns its animators, so the caller can pause or cancel
 * them. The other two return nothing, so their animators cannot be reached afterwards.
 */
package com.zm.common.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object AnimUtils {

    /**
     * 放大缩小图层动画
     *
     * @param view
     */
    fun startAnim(view: View?, duration: Long = 750): List<Animator> {
        // The list holds the pulse set first and the grow set second, so callers can cancel both
        // phases.
        val animatorList = ArrayList<Animator>(4)//动画集
        //放大动画
        val scaleSet = AnimatorSet()
        // The grow phase scales both axes from 0 to full size, so the view is invisible when it
        // starts.
        val scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        //监听动画暂停和恢复
        scaleAnimY.addPauseListener(object : Animator.AnimatorPauseListener {
            override fun onAnimationPause(animation: Animator?) {
                LogUtils.i("animator AnimUtils onAnimationPause")
            }

            override fun onAnimationResume(animation: Animator?) {
                LogUtils.i("animator AnimUtils onAnimationResume")
            }
        })
        // The grow phase runs for 1000 ms; duration sets the pulse below.
        scaleSet.duration = 1000
        //缩小动画
        val lessenAnimatorSet = AnimatorSet()
        // The pulse phase starts from 1, where the grow phase ended, so there is no jump between
        // the two phases.
        val lessenX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f)
        val lessenY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f)
        // One pulse cycle is duration (750 ms by default): 1 to 0.9, then REVERSE back to 1 over
        // another duration.
        lessenAnimatorSet.duration = duration
        lessenX.repeatMode = ValueAnimator.REVERSE
        lessenY.repeatMode = ValueAnimator.REVERSE
        lessenX.repeatCount = ValueAnimator.INFINITE
        lessenY.repeatCount = ValueAnimator.INFINITE
        // The pulse set goes into the list before it runs, so a caller can cancel it before the
        // grow phase ends.
        animatorList.add(lessenAnimatorSet)
        //动画监听
        scaleSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The pulse is wired up and started only when the grow phase ends, so the two
                // phases run one after the other and never overlap.
                lessenAnimatorSet.play(lessenX).with(lessenY)
                lessenAnimatorSet.start()//开始缩小
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        scaleSet.play(scaleAnimX).with(scaleAnimY)
        scaleSet.start()//开始放大
        animatorList.add(scaleSet)
        return animatorList
    }

    /**
     * 无限循环自旋动画
     * @param view
     */
    fun startRotationAnim(view: View) {
        // One full turn takes 5000 ms and repeats forever; the linear interpolator keeps the speed
        // constant.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.duration = 5000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * 上下悬浮动画
     * @param view
     */
    fun upDownFloatAnim(view: View, delay: Long = 500) {
        // One pass moves the view 0 → 15 → −15 px over 2500 ms, then REVERSE plays it back, all
        // after the start delay.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, 15f, -15f)
        animator.duration = 2500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.startDelay = delay
        animator.start()
    }


}
