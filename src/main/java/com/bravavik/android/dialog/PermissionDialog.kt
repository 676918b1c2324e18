package com.bravavik.android.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView

/** Explains a permission request while the system asks for it. */
class PermissionDialog private constructor() {
    private var dialog: Dialog? = null
    private var title: TextView? = null
    private var message: TextView? = null

    fun show(activity: Activity) {
        // Dismisses an earlier dialog so only one shows; the views are rebuilt for each activity.
        dialog?.dismiss()
        title = TextView(activity).apply { textSize = 18f }
        message = TextView(activity)
        val box = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is in pixels, so its look varies with screen density.
            setPadding(48, 48, 48, 48)
            addView(title)
            addView(message)
        }
        dialog = Dialog(activity).apply {
            setContentView(box)
            show()
        }
    }

    /**
     * Null before the first show; text set here appears in the current dialog.
     */
    fun titleView(): TextView? = title

    fun messageView(): TextView? = message

    /**
     * Null once the dialog is dismissed or before any show.
     */
    fun currentDialog(): Dialog? = dialog?.takeIf { it.isShowing }

    companion object {
        @JvmStatic
        val instance = PermissionDialog()
    }
}
