// Stand-in for the relocated contrarywind WheelView (not served): a vertical wheel that is dragged, snaps to an entry and reports it.
package com.zm.sport_zy.contrarywind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bravavik.android.listener.OnWheelItemSelectedListener
import com.bravavik.android.wheel.AreaWheelAdapter
import kotlin.math.roundToInt

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val itemHeight = 40 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 18 * resources.displayMetrics.scaledDensity
    }
    private var cyclic = true
    private var listener: OnWheelItemSelectedListener? = null
    private var lastY = 0f
    private var dragOffset = 0f

    var adapter: AreaWheelAdapter? = null
        set(value) {
            field = value
            invalidate()
        }

    var currentItem = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
    }

    /** Linked option wheels differ only in drawing labels, which this wheel doesn't draw. */
    fun setIsOptions(options: Boolean) {}

    fun setOnItemSelectedListener(listener: OnWheelItemSelectedListener) {
        this.listener = listener
    }

    /** The entry [index] stands for: wrapped round when cyclic, else kept within the list; -1 when empty. */
    private fun entryAt(index: Int, count: Int): Int = when {
        count == 0 -> -1
        cyclic -> Math.floorMod(index, count)
        else -> index.coerceIn(0, count - 1)
    }

    override fun onDraw(canvas: Canvas) {
        val count = adapter?.getItemsCount() ?: 0
        val centerY = height / 2f
        for (row in -3..3) {
            val index = currentItem + row
            if (count == 0 || (!cyclic && index !in 0 until count)) continue
            paint.color = if (row == 0) Color.parseColor("#1E88E5") else Color.GRAY
            val y = centerY + row * itemHeight + dragOffset
            canvas.drawText(adapter!!.getItem(entryAt(index, count)), width / 2f, y + paint.textSize / 3, paint)
        }
        paint.color = Color.LTGRAY
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
    }

    /** Dragging moves the entries; on release the wheel settles on the entry nearest the middle and reports it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                dragOffset += event.y - lastY
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val index = entryAt(currentItem - (dragOffset / itemHeight).roundToInt(), adapter?.getItemsCount() ?: 0)
                dragOffset = 0f
                // Reports at once on release; contrarywind's wheel first animates to the entry and
                // reports after.
                if (index >= 0) {
                    currentItem = index
                    listener?.onItemSelected(index)
                }
            }
        }
        return true
    }
}
