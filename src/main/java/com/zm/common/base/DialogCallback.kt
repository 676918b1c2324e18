/*
 * Supplies BaseFastVbDialogFragment's inflater, theme and view setup; initView receives the dialog
 * itself, so handlers can reach its binding or dismiss it.
 */
package com.zm.common.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zm.module_common.R

interface DialogCallback<VB : ViewBinding> {
    val bindingInflater: (LayoutInflater, ViewGroup?) -> VB

    fun bindTheme(): Int {
        return R.style.DialogCommon
    }

    fun initView(dialog: BaseFastVbDialogFragment<VB>)
}
