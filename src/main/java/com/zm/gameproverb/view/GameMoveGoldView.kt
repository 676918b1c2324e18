/*
 * Drops a bag view from above the screen to line up with the bottom of a target view, then waits
 * for a tap that hides it and reports the stored gold count. Separately, collectGold schedules
 * coin images that fly along a quadratic Bezier curve from each given start view to the view set
 * by setTargetView, and each landing pulses that target with a scale bounce. The flags isPrepared
 * and isReceived gate the drop and the reposition calls, and flyingCount tracks coins in flight so
 * onAllFliesEnded fires when the last one lands. Delayed coin launches go through one main-looper
 * handler, which hideFortuneBag and release clear. setTargetView must be called before
 * collectGold, or the amount is only passed to onCollect with no animation.
 */
package com.zm.gameproverb.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ArrayRes
import com.bravavik.android.util.DisplayUtils
import com.bravavik.android.util.TipView
import com.zm.common.utils.ScreenUtils
import com.zm.common.utils.Utils
import com.zm.gameproverb.R

/**
 * 游戏运动金币View
 */
open class GameMoveGoldView : RelativeLayout {
    /**
     * Container of the bag: the drop animation moves it and the tap handler is attached to it.
     */
    private lateinit var animLayout: FrameLayout

    private lateinit var fortuneBagImage: ImageView

    private lateinit var goldCountLayout: LinearLayout

    private lateinit var clickReceiveImage: ImageView

    private lateinit var goldCountImageTens: ImageView       // 十位

    private lateinit var goldCountImageOnes: ImageView   // 个位

    private var primaryTipView: TipView? = null // 一级提示

    private var secondaryTipView: TipView? = null  // 二级提示

    /**
     * Set when showFortuneBag begins the drop and never reset here, so later showFortuneBag calls
     * do nothing.
     */
    private var isPrepared = false // 是否准备成功

    /**
     * Set by the tap handler; from then on setFortuneBagShow ignores calls.
     */
    private var isReceived = false    // 是否领取

    /**
     * Count given to showFortuneBag; the tap handler passes it to the received listener.
     */
    private var goldCount = 0  // 金币数

    private var uiHandler: Handler? = null

    /**
     * Destination of flying coins and the view the bounce scales; must be set before collectGold.
     */
    private var targetView: View? = null

    private var animListener: OnGoldAnimListener? = null

    private var clickFortuneBagListener: OnGoldReceivedListener? = null

    /**
     * Incremented after each coin animator starts and decremented when it ends, never below zero;
     * reaching zero fires onAllFliesEnded.
     */
    private var flyingCount = 0        // 正在飞的图片的数量

    /**
     * The same set is reused for every bounce.
     */
    private var scaleAnimatorSet: AnimatorSet? = null

    /**
     * Built lazily on the first drop and reused afterwards, so its range and duration come from
     * that first run.
     */
    private var moveAnimator: ValueAnimator? = null // 移动动画

    private var gameFortuneBagListener: OnGoldMoveListener? = null  // 福袋的移动监听器

    /**
     * Read only when moveAnimator is first built, so setDuration after the first drop does not
     * change it.
     */
    private var moveDuration: Long = 550 // 移动活动时间

    private val scaleDuration: Long = 150   // 缩放动画时间

    /**
     * Each constructor inflates the layout, then creates the handler and animator set, then
     * attaches the tap listener; the listener needs animLayout, so initViews must run first.
     */
    constructor(context: Context?) : super(context) {
        initViews()
        initHelpers()
        setupClickListener()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        initHelpers()
        setupClickListener()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
        initHelpers()
        setupClickListener()
    }

    /**
     * 初始化控件
     */
    fun initViews() {
        // Inflating with this as root adds the layout as children; the lookups below depend on
        // these ids existing in it.
        LayoutInflater.from(context).inflate(R.layout.view_game_fortune_bag, this)
        animLayout = findViewById<FrameLayout>(R.id.fl_anim_layout)!!
        fortuneBagImage = findViewById<ImageView>(R.id.iv_fortune_bag)!!
        goldCountLayout = findViewById<LinearLayout>(R.id.ll_gold_count)!!
        goldCountImageTens = findViewById<ImageView>(R.id.iv_gold_count1)!!
        goldCountImageOnes = findViewById<ImageView>(R.id.iv_gold_count2)!!
        clickReceiveImage = findViewById<ImageView>(R.id.iv_click_receive)!!

        // Hidden and not clickable so no tap registers before the drop starts.
        if (!Utils.isEmpty(animLayout)) {
            animLayout.visibility = INVISIBLE
            animLayout.isClickable = false
        }

        if (!Utils.isEmpty(goldCountLayout)) {
            goldCountLayout.visibility = INVISIBLE
        }

        if (!Utils.isEmpty(clickReceiveImage)) {
            clickReceiveImage.visibility = INVISIBLE
        }
    }

    /**
     * 初始化助手类
     */
    private fun initHelpers() {
        uiHandler = Handler(Looper.getMainLooper())
        scaleAnimatorSet = AnimatorSet()
    }

    /**
     * 设置移动动画时间
     * @param duration
     */
    fun setDuration(duration: Long) {
        moveDuration = duration
    }

    /**
     * 显示福袋
     * @param targetView
     * @param goldCount
     */
    fun showFortuneBag(targetView: View, goldCount: Int) {
        // Because of the isPrepared check, only the first call takes effect.
        if (!Utils.isEmpty(targetView) && !Utils.isEmpty(animLayout) && !isPrepared) {
            this.goldCount = goldCount
            setGoldCount(goldCount)
            val location: IntArray = intArrayOf(0, 0)
            targetView.getLocationOnScreen(location)
            // Places the bag's bottom at the target's bottom in this view's coordinates: e.g.
            // target at screen y 900 with height 200, bag height 150, status bar 60 gives 900 +
            // 200 - 150 - 60 = 890.
            val endY: Int =
                location.get(1) + targetView.getHeight() - animLayout.getHeight() - DisplayUtils.getStatusBarHeight(
                    getContext()
                )

            isPrepared = true
            animLayout.x = 0f
            animLayout.y = 0f

            animLayout.isClickable = true
            animLayout.visibility = VISIBLE

            // An exception here is printed and swallowed, leaving isPrepared already true.
            try {
                startMoveAnimation(animLayout, endY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 设置福袋显示
     * @param targetView
     */
    fun setFortuneBagShow(targetView: View) {
        // Acts only after the drop has begun and before the tap; it jumps the bag straight to its
        // end position without animating.
        if (!Utils.isEmpty(targetView) && !Utils.isEmpty(animLayout) && isPrepared && !isReceived) {
            // Stops a running drop so its update listener cannot move the bag again.
            cancelMoveAnimator()
            val location: IntArray = intArrayOf(0, 0)
            targetView.getLocationOnScreen(location)
            val endY: Int =
                location.get(1) + targetView.getHeight() - animLayout.getHeight() - DisplayUtils.getStatusBarHeight(
                    getContext()
                )
            animLayout.y = endY.toFloat()
            animLayout.visibility = VISIBLE
        }
    }

    /**
     * 隐藏福袋
     */
    fun hideFortuneBag() {
        // The GONE check makes repeated calls no-ops.
        if (!Utils.isEmpty(animLayout) && animLayout.visibility != GONE) {
            cancelMoveAnimator()
            if (!Utils.isEmpty(uiHandler)) {
                // Clearing every callback also drops coin launches still pending from collectGold.
                uiHandler?.removeCallbacksAndMessages(null)
            }

            animLayout.visibility = GONE
        }
    }

    /**
     * 移动动画（从上到下）
     * @param view      要移动的view
     * @param endY        结束Y
     */
    private fun startMoveAnimation(view: View?, endY: Int) {
        // The update listener captures view and endY from this first call, so later starts replay
        // the first range and compare against the first endY.
        if (Utils.isEmpty(moveAnimator)) {
            moveAnimator = ValueAnimator()
            // Runs from 50 dp above this view's top down to endY.
            moveAnimator?.setIntValues(-ScreenUtils.dpToPxInt(50f), endY)
            moveAnimator?.duration = moveDuration
            moveAnimator?.interpolator = DecelerateInterpolator(0.5f)
            moveAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val currentY: Int = animation.animatedValue as Int
                    if (!Utils.isEmpty(view)) {
                        view?.y = currentY.toFloat()
                    }

                    if (!Utils.isEmpty(gameFortuneBagListener)) {
                        gameFortuneBagListener?.onMoveUpdate(currentY)
                    }

                    // Arrival is detected by the int value equalling endY, which the final frame
                    // gives; a cancelled drop never reaches this, so onMoveEnd is not sent for it.
                    if (currentY == endY) { // 终点
                        if (!Utils.isEmpty(gameFortuneBagListener)) {
                            gameFortuneBagListener?.onMoveEnd()
                        }

                        onBagMoveFinished()
                    }

                }
            })
        }

        moveAnimator!!.start()
        if (!Utils.isEmpty(gameFortuneBagListener)) {
            gameFortuneBagListener?.onMoveStart()
        }
    }

    /**
     * 包移动完毕
     */
    private fun onBagMoveFinished() {

    }

    /**
     * 取消移动动画
     */
    private fun cancelMoveAnimator() {
        // Only a running drop is cancelled.
        if (!Utils.isEmpty(moveAnimator) && moveAnimator!!.isRunning()) {
            moveAnimator?.cancel()
            onBagMoveFinished()
        }
    }

    /**
     * 默认设置点击红包监听
     */
    private fun setupClickListener() {
        if (!Utils.isEmpty(animLayout)) {
            // On tap the bag is hidden, goldCount is reported, the primary tip is released and
            // isReceived is set.
            animLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!Utils.isEmpty(animLayout)) {
                        animLayout.visibility = GONE
                    }

                    if (!Utils.isEmpty(clickFortuneBagListener)) {
                        clickFortuneBagListener?.onGoldReceived(goldCount)
                    }

                    releasePrimaryTip()

                    isReceived = true
                }
            })
        }
    }

    /**
     * 开始金币飞
     * @param startP      起始点
     * @param endP        结束点
     * @param controlP     控制点
     */
    private fun startGoldFly(startP: PointF, endP: PointF, controlP: PointF) {
        // 重新设置动画元素
        val imageView: MoveImageView = MoveImageView(getContext())
        imageView.startAnimation()
        // 添加金币到布局
        imageView.setX(startP.x)
        imageView.setY(startP.y)
        addView(imageView)

        // 动画
        val postOffsetAnimator: ObjectAnimator =
            ObjectAnimator.ofObject(imageView, "mPointF", BezierEvaluator(controlP), startP, endP)
        // Every coin flies for 560 ms.
        postOffsetAnimator.duration = 560
        postOffsetAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { // 飞金币开始
                if (!Utils.isEmpty(animListener)) {
                    animListener?.onFlyStart()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) { // 飞金币完毕
                // Every landing, not only the last one, pulses the target.
                playBounceAnimation()

                if (!Utils.isEmpty(animListener)) {
                    animListener?.onFlyEnd()
                }

                // The floor keeps the count at zero if ends outnumber starts.
                if (flyingCount > 0) {
                    flyingCount-- //计算正在飞的元素个数
                }

                if (flyingCount <= 0) { // 全部飞结束
                    if (!Utils.isEmpty(animListener)) {
                        animListener?.onAllFliesEnded()
                    }
                }

                // The coin is found through the animator's target, so the listener holds no
                // reference to the local view.
                val obj: Any? = (animation as ObjectAnimator).getTarget()
                if (obj is MoveImageView) {
                    val imageView: MoveImageView = obj
                    imageView.stopAnimation()
                    removeView(imageView)
                }
            }

            // Cancelling an Animator also calls onAnimationEnd afterwards, so a cancelled coin
            // still bounces, lowers the count and is removed.
            override fun onAnimationCancel(animation: Animator) {
                if (!Utils.isEmpty(animListener)) {
                    animListener?.onFlyCancel()
                }
            }
        })

        postOffsetAnimator.start()
        flyingCount++ //计算正在飞的元素个数
    }

    /**
     * 收集金币
     * @param gualityNum        收集的金币数量
     * @param clickView
     */
    fun collectGold(gualityNum: Int, vararg clickView: View?) {
        // Coins fly only when start views, a target and the handler are all present; otherwise the
        // amount goes straight to onCollect.
        if (!Utils.isEmpty(clickView) && !Utils.isEmpty(targetView) && !Utils.isEmpty(uiHandler)) {
            for (view in clickView) {
                // Each start view gets its own batch of gualityNum coins: two views and 3 coins
                // launch 6.
                flyGoldsToTarget(gualityNum, view!!)
            }
        } else {
            if (!Utils.isEmpty(animListener)) {
                animListener?.onCollect(gualityNum)
            }
        }
    }

    /**
     * 从开始的view飞向目标view
     * @param gualityNum    收集的金币数量
     * @param startView     开始的view
     */
    private fun flyGoldsToTarget(gualityNum: Int, startView: View?) {
        if (Utils.isEmpty(startView)) {
            return
        }

        // Despite the names, the second array receives the target's location.
        val startViewLocation1: IntArray = intArrayOf(0, 0)
        val startViewLocation2: IntArray = intArrayOf(0, 0)
        startView?.getLocationInWindow(startViewLocation1)
        targetView!!.getLocationInWindow(startViewLocation2)

        val startP: PointF = PointF()
        val endP: PointF = PointF()
        val controlP: PointF = PointF()

        startP.x = startViewLocation1[0].toFloat()
        // Both points are moved up by the status bar height; the end point sits 5 dp below the
        // target's top.
        startP.y =
            (startViewLocation1[1] - DisplayUtils.getStatusBarHeight(getContext())).toFloat()

        endP.x = startViewLocation2[0].toFloat()
        endP.y =
            (startViewLocation2[1] - DisplayUtils.getStatusBarHeight(getContext()) + ScreenUtils.dpToPx(
                5f
            )).toFloat()

        // With the control point at the start's x and the end's y, the curve leaves moving
        // straight down and arrives moving sideways.
        controlP.x = startP.x
        controlP.y = endP.y

        // Coin i launches after i * 150 ms, so 4 coins start at 0, 150, 300 and 450 ms; a count of
        // zero or less posts nothing. All coins share the same three PointF objects.
        for (i in 0 until gualityNum) {
            uiHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    // 开始掉落动画
                    startGoldFly(startP, endP, controlP)
                }
            }, (i * 150).toLong())
        }
    }

    /**
     * 设置金币数
     * @param goldCount
     */
    private fun setGoldCount(goldCount: Int) {
        // Tens digit shows only for counts 10 to 99, where goldCount / 10 lies in 1..9: 7 hides
        // it, 42 shows it, 100 hides it.
        if (!Utils.isEmpty(goldCountImageTens)) {
            val goldTens: Int = goldCount / 10
            if (goldTens > 0 && goldTens < 10) {
                goldCountImageTens.visibility = VISIBLE
            } else {
                goldCountImageTens.visibility = GONE
            }
        }

        if (!Utils.isEmpty(goldCountImageOnes)) {
            goldCountImageOnes.visibility = VISIBLE
        }
    }

    private fun showGoldViews() {
        if (!Utils.isEmpty(goldCountLayout)) {
            // Reveals the count row and the receive hint that initViews hid.
            goldCountLayout.visibility = VISIBLE
        }

        if (!Utils.isEmpty(clickReceiveImage)) {
            clickReceiveImage.visibility = VISIBLE
        }

        if (Utils.isEmpty(primaryTipView) && !Utils.isEmpty(primaryTipView)) {
            primaryTipView?.show()
        }
    }

    private fun releasePrimaryTip() {
        // Releasing and then nulling makes repeated calls do nothing.
        if (!Utils.isEmpty(primaryTipView)) {
            primaryTipView?.release()
            primaryTipView = null
        }
    }

    private fun releaseSecondaryTip() {
        if (!Utils.isEmpty(secondaryTipView)) {
            secondaryTipView?.release()
            secondaryTipView = null
        }
    }

    /**
     * 播放弹跳效果的动画
     */
    private fun playBounceAnimation() {
        if (Utils.isEmpty(targetView)) {
            return
        }

        if (Utils.isEmpty(scaleAnimatorSet)) {
            scaleAnimatorSet = AnimatorSet()
        }

        // Each axis scales 1.0 to 1.2 and back to 1.0 within the 150 ms set duration.
        val scaleAnimatorX: ObjectAnimator = ObjectAnimator.ofFloat(
            targetView,
            "scaleX",
            *floatArrayOf(1.0f, 1.2f, 1.0f)
        )
        val scaleAnimatorY: ObjectAnimator = ObjectAnimator.ofFloat(
            targetView,
            "scaleY",
            *floatArrayOf(1.0f, 1.2f, 1.0f)
        )

        scaleAnimatorSet?.playTogether(scaleAnimatorY, scaleAnimatorX)
        scaleAnimatorSet?.duration = scaleDuration
        scaleAnimatorSet?.start()
    }

    fun setOnAnimListen(onAnimListen: OnGoldAnimListener?) {
        animListener = onAnimListen
    }

    fun setOnClickFortuneBagListen(onClickFortuneBagListen: OnGoldReceivedListener?) {
        clickFortuneBagListener = onClickFortuneBagListen
    }

    fun setOnGameFortuneBagListen(onGameFortuneBagListen: OnGoldMoveListener?) {
        gameFortuneBagListener = onGameFortuneBagListen
    }

    fun setTargetView(targetView: View?) {
        this.targetView = targetView
    }

    /**
     * Reads an array resource into resource ids, storing -1 for entries without one; the typed
     * array is recycled after reading.
     */
    open fun getResourceIds(
        ctx: Context,
        @ArrayRes arrayResId: Int
    ): IntArray? {
        var ids: IntArray? = null
        if (Utils.isEmpty(ctx)) {
            return ids
        }

        val tArray: TypedArray = ctx.getResources().obtainTypedArray(arrayResId)
        ids = IntArray(tArray.length())
        for (i in ids.indices) {
            ids[i] = tArray.getResourceId(i, -1)
        }

        tArray.recycle()
        return ids
    }

    /**
     * 释放资源：清除延时任务、移除飞行中的金币、取消动画和提示
     */
    fun release() {
        // Order: stop the drop, clear pending coin launches and drop the handler, stop coin
        // animations, then detach children.
        cancelMoveAnimator()
        if (!Utils.isEmpty(uiHandler)) {
            uiHandler!!.removeCallbacksAndMessages(null)
            uiHandler = null
        }

        // removeAllViews detaches every child, including the inflated bag layout, not only the
        // coins.
        if (childCount > 0) {
            for (i in 0 until childCount) {
                if (!Utils.isEmpty(getChildAt(i)) && getChildAt(i) is MoveImageView) {
                    (getChildAt(i) as MoveImageView).stopAnimation()
                }
            }
            removeAllViews()
        }

        // Only a running bounce is cancelled.
        if (!Utils.isEmpty(scaleAnimatorSet) && scaleAnimatorSet!!.isRunning) {
            scaleAnimatorSet!!.cancel()
        }

        releaseSecondaryTip()
        releasePrimaryTip()
    }


    interface OnGoldAnimListener {
        /**
         * onFlyStart, onFlyEnd and onFlyCancel fire per coin, onAllFliesEnded when flyingCount
         * reaches zero, and onCollect when collectGold cannot animate.
         */
        fun onFlyStart() // 金币飞的监听
        fun onFlyCancel()
        fun onFlyEnd()
        fun onAllFliesEnded() // 所有金币飞行结束
        fun onCollect(num: Int) // 收集金币
    }

    interface OnGoldReceivedListener {
        /**
         * Called from the tap handler with goldCount.
         */
        fun onGoldReceived(redAmount: Int) // 点击福袋
    }

    /**
     * 福袋的监听接口
     */
    interface OnGoldMoveListener {
        /**
         * y is the same int value assigned to the bag's y on that frame.
         */
        fun onMoveUpdate(y: Int) // 更新
        fun onMoveStart() // 移动开始
        fun onMoveEnd() // 移动结束
    }

    /**
     * 贝塞尔曲线实现抛物线
     */
    inner class BezierEvaluator(control: PointF) : TypeEvaluator<PointF> {
        /**
         * Scratch point that every evaluate call returns, so the receiver must use it before the
         * next frame overwrites it.
         */
        var tempPoint: PointF = PointF()
        var controlPoint: PointF = control

        /**
         * @param t
         * @param p0 起始点
         * @param p2 结束点
         * @param p1 拐点
         * @return
         */
        private fun bezierPoint(p0: PointF, p2: PointF, p1: PointF, t: Float): PointF {
            val point: PointF = tempPoint
            // Quadratic Bezier (1-t)²P0 + 2t(1-t)P1 + t²P2: with P0 (0,0), P1 (0,100), P2
            // (100,100) and t = 0.5, x = 0.25*100 = 25 and y = 0.5*100 + 0.25*100 = 75.
            point.x = (1 - t) * (1 - t) * p0.x + 2 * t * (1 - t) * p1.x + t * t * p2.x
            point.y = (1 - t) * (1 - t) * p0.y + 2 * t * (1 - t) * p1.y + t * t * p2.y
            return point
        }

        override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
            // Arguments are passed as start, end, control to match bezierPoint's p0, p2, p1 order.
            return bezierPoint(startValue, endValue, controlPoint, fraction)
        }
    }
}
