/*
 * Abstract view-binding dialog: subclasses supply bindingInflater and initView, and may override
 * initClicks and setTheme. onCreateView inflates the binding, then onViewCreated makes the dialog
 * cancellable and calls initView before initClicks. show runs on the main looper and returns early
 * for a dead or null activity. It removes any fragment already tagged with the class's simple
 * name, then shows this one under that tag.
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
import com.zm.module_common.R

abstract class BaseVbDialogFragment<VB : ViewBinding> : DialogFragment {


    lateinit var mViewBinding: VB

    private var mActivity: FragmentActivity? = null

    constructor(context: FragmentActivity?) : super() {
        this.mActivity = context
    }

    abstract val bindingInflater: (LayoutInflater, ViewGroup?) -> VB

    override fun getTheme(): Int {
        // getTheme is routed through setTheme, so a subclass changes the theme by overriding one
        // method; the default is R.style.DialogCommon.
        return setTheme()
    }

    open fun setTheme(): Int {
        return R.style.DialogCommon
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewBinding = bindingInflater.invoke(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        initView()
        initClicks()
    }

    abstract fun initView()

    open fun initClicks() {}

    override fun onDestroyView() {
        super.onDestroyView()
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
                        // This removal is queued before super.show's own commit, so a second show
                        // replaces the tagged dialog rather than stacking another copy.
                        it.beginTransaction().remove(current).commit()
                    }
                    super.show(it, tag)
                }
            }
        }
    }
}
