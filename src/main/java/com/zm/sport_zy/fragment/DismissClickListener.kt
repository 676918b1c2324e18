/*
 * Click listener that closes the dialog it was given, whichever view was clicked.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
