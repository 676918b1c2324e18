/*
 * Click listener that closes the given dialog fragment, allowing state loss.
 */
package com.zm.gameproverb.utils

import android.view.View
import com.zm.common.base.BaseFastVbDialogFragment

class DismissClickListener(val dialog: BaseFastVbDialogFragment<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
