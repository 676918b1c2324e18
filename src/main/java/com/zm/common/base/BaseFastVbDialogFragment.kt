/*
 * Builds a dialog whose theme, layout and view setup all come from a DialogCallback passed to
 * init, not from overrides. The callback sits in a lateinit field that getTheme, onCreateView and
 * onViewCreated read, so init must come first. show posts to the main looper and skips a dead
 * activity. It removes any fragment already tagged with the class's simple name, then shows this
 * one under that tag.
 */
package com.zm.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.zm.common.utils.ContextUtils
import com.zm.common.utils.MainLooper

/**
 * Dialog built from a DialogCallback instead of a subclass; init must run before the dialog is
 * shown, since every lifecycle hook reads mDialogCallback. One the system recreates (rotation,
 * process death) has no callback and closes itself.
 */
open class BaseFastVbDialogFragment<VB : ViewBinding>() : DialogFragment() {

    private var mActivity: FragmentActivity? = null

    private lateinit var mDialogCallback: DialogCallback<VB>

    lateinit var mViewBinding: VB

    override fun getTheme(): Int {
        val theme = mDialogCallback.bindTheme()
        // A bindTheme result of -1 falls back to DialogFragment's default theme; the callback's
        // default returns R.style.DialogCommon instead.
        return if (theme != -1) theme else super.getTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::mDialogCallback.isInitialized) {
            // With showsDialog off, no dialog window is built for a callback-less instance, and
            // the state-loss-tolerant dismiss removes it even after state was saved.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    fun init(
        activity: FragmentActivity?,
        dialogCallback: DialogCallback<VB>
    ): BaseFastVbDialogFragment<VB> {
        this.mActivity = activity
        this.mDialogCallback = dialogCallback
        // Returning this lets init be chained straight into show().
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null view suits the callback-less instance that onCreate is already dismissing.
        if (!::mDialogCallback.isInitialized) return null
        val bindingInflate = mDialogCallback.bindingInflater
        mViewBinding = bindingInflate(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches are both ignored, so closing is left to the callback's
        // own code.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        mDialogCallback.initView(this)
    }

    fun show() {
        val tag = this::class.java.simpleName
        show(tag)
    }

    private fun show(tag: String) {
        MainLooper.getInstance().runOnUiThread {
            if (!ContextUtils.isActivityAlive(mActivity)) return@runOnUiThread
            if (mActivity != null) {
                val fragmentManager = mActivity!!.supportFragmentManager
                fragmentManager?.let {
                    val current: Fragment? = it.findFragmentByTag(tag)
                    if (current != null) {
                        it.beginTransaction().remove(current).commit()
                    }
                    super.show(it, tag)
                }
            }
        }
    }

}
