package com.bravavik.android.quiz

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup shown below an anchor view, built with [Builder].
 */
class TipPopup private constructor(private val popupWindow: PopupWindow) {

    /**
     * The popup's top-left goes at the anchor's bottom-left, moved by xOff and yOff pixels.
     */
    fun show(anchor: View, xOff: Int, yOff: Int) {
        popupWindow.showAsDropDown(anchor, xOff, yOff)
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismiss() = popupWindow.dismiss()

    class Builder(private val context: Context?) {
        private var contentView: View? = null
        private var focusable = false
        private var outsideTouchable = false

        fun setContentView(view: View) = apply { contentView = view }

        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun build(): TipPopup {
            // Focusability can only be set here, when the window is made; both sizes follow the
            // content.
            val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable)
            // Touches outside only reach the popup when this flag is set together with the
            // background below.
            window.isOutsideTouchable = outsideTouchable
            // A background lets touches outside dismiss the popup
            window.setBackgroundDrawable(ColorDrawable(0))
            return TipPopup(window)
        }
    }
}
