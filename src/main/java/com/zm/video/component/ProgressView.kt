/*
 * Draws a bar filled from the left edge in proportion to a percentage value. onSizeChanged caches
 * the view size for onDraw, and setProgress stores the value and requests a redraw.
 */
package com.zm.video.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.zm.common.BaseActivity
import com.zm.module.task.R

class ProgressView : View {
    private lateinit var mPaint: Paint
    private var progress = 0
    private var mWidth = 0
    private var mHeight = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        mPaint = Paint()
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 10F
        mPaint.color = ContextCompat.getColor(BaseActivity.activity, R.color.colorPrimary)
    }

    /**
     * Multiplies before dividing so integer math keeps precision: width 300 at progress 45 gives
     * 13500 / 100 = 135 pixels filled. Until onSizeChanged has run, the width is 0 and nothing is
     * filled.
     */
    override fun onDraw(canvas: Canvas) {
        //绘制已占比进度
        canvas.drawRect(0F, 0F, (mWidth * progress / 100).toFloat(), mHeight.toFloat(), mPaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = w
        mHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    //设置颜色
    fun setColor(color: Int) {
        mPaint.color = color
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        // Triggers a redraw so onDraw uses the new value.
        invalidate()
    }
}
