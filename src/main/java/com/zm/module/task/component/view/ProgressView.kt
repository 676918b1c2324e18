/*
 * Fills the view from its left edge with a bar as wide as the progress percentage of its width.
 * onSizeChanged caches the size that onDraw scales against, and setProgress and setColor each call
 * invalidate so the bar is redrawn.
 */
package com.zm.module.task.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ProgressView : View {

    /**
     * Cached by onSizeChanged and zero until the first layout, so any earlier draw has zero width.
     */
    private var width: Int = 0
    private var height: Int = 0

    private var progress: Int = 0
    private var paint: Paint? = null

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.isDither = true
        paint!!.isAntiAlias = true
        paint!!.strokeWidth = 10f
    }

    override fun onDraw(canvas: Canvas) {
        // Multiplies before dividing in integer math: progress 40 on a 250 px view gives
        // 40*250/100 = 100 px, whereas 40/100 first would give 0.
        val end = progress * width / 100
        canvas.drawRect(0f, 0f, end.toFloat(), height.toFloat(), paint!!)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        width = w
        height = h
        super.onSizeChanged(w, h, ow, oh)
    }

    fun setColor(color: Int) {
        paint?.color = color
        invalidate()
    }

    fun setProgress(newProgress: Int) {
        this.progress = newProgress
        invalidate()
    }
}
