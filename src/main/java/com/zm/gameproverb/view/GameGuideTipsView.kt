/*
 * Shows a guide hint inflated from a layout, whose inner image bobs diagonally in an endless loop.
 * showNear places the hint at the center of a target view, converting screen coordinates into the
 * parent's space, then starts the loop. hide and stopTips end the loop, and hide also removes the
 * hint from layout.
 */
package com.zm.gameproverb.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zm.common.extensions.getDp2px
import com.zm.common.utils.Utils
import com.zm.gameproverb.R

open class GameGuideTipsView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private var moveImage: ImageView? = null

    private var animatorSet: AnimatorSet? = null
    /**
     * 5 dp converted to pixels, the largest offset the image reaches on each axis.
     */
    private val marginPx = getDp2px(5)

    /**
     * The set is created once with a 1000 ms duration for every child. Each call builds new
     * animators going 0 → marginPx → 0, but they are added and started only when the set is not
     * running, so a call during the loop changes nothing.
     */
    private fun startLoop() {
        if (Utils.isEmpty(moveImage)) {
            return
        }
        if (Utils.isEmpty(animatorSet)) {
            animatorSet = AnimatorSet()
            animatorSet?.setDuration(1000)
        }

        val objectAnimatorX = ObjectAnimator.ofFloat(
            moveImage, "translationX", 0f, marginPx.toFloat(), 0f
        )
        // -1 is ValueAnimator.INFINITE, so the loop runs until cancelLoop.
        objectAnimatorX.repeatCount = -1
        objectAnimatorX.interpolator = LinearInterpolator()

        val objectAnimatorY = ObjectAnimator.ofFloat(
            moveImage, "translationY", 0f, marginPx.toFloat(), 0f
        )
        objectAnimatorY.interpolator = LinearInterpolator()
        objectAnimatorY.repeatCount = -1

        if (animatorSet!!.isRunning) {
            return
        }
        animatorSet!!.playTogether(objectAnimatorX, objectAnimatorY)
        animatorSet!!.start()
    }

    private fun cancelLoop() {
        if (!Utils.isEmpty(animatorSet)) {
            if (animatorSet!!.isRunning) {
                // end() jumps the animators to their final value 0, leaving the image at rest
                // rather than mid-move.
                animatorSet!!.end()
            }
        }
    }

    /**
     * Called from every constructor after property initializers have run; it attaches the inflated
     * layout to this view and keeps the image that startLoop animates.
     */
    fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_game_to_tips, this)

        moveImage = findViewById(R.id.iv_move)
    }


    fun stopTips() {
        cancelLoop()
    }

    fun showNear(targetView: View, parentView: View) {
        if (Utils.isEmpty(targetView) || Utils.isEmpty(parentView)) {
            return
        }
        setVisibility(VISIBLE)
        val location = IntArray(2)
        val parentLocation = IntArray(2)
        targetView.getLocationOnScreen(location)
        parentView.getLocationOnScreen(parentLocation)
        // Example: a target at screen x 200 with width 100 and a parent at screen x 50 gives 200 +
        // 50 - 50 - 10 = 190 px from the parent's left.
        setX(
            (location[0] + targetView.width / 2 - parentLocation[0] - 10).toFloat()
        )
        // Vertical center of the target in parent coordinates, with no extra offset.
        setY(
            (location[1] + targetView.height / 2 - parentLocation[1]).toFloat()
        )
        // Any exception from starting the loop is printed and ignored, so the hint still shows
        // without motion.
        try {
            startLoop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hide() {
        cancelLoop()
        visibility = GONE
    }

}
