/*
 * Fragment counterpart of the activity base. onCreateView inflates the binding through
 * getViewBinding. onViewCreated then calls initStatusbar, builds the ViewModel, and runs initView,
 * createObserver, getData and initClicks in that order.
 */
package com.zm.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zm.common.BaseFragment
import com.zm.common.utils.ClassUtils

abstract class BaseVmVbFragment<VM : BaseViewModel,VB : ViewBinding> : BaseFragment(){
    lateinit var mViewBinding: VB
    /**
     * Null until onViewCreated, and stays null when ClassUtils.getViewModel returns null.
     */
    var mViewModel: VM? = null

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?):VB

    private fun createViewModel(): VM? {
        val vmClass = ClassUtils.getViewModel<VM>(this)
        return if (vmClass!=null){
            // The provider is scoped to this fragment, not its activity, so sibling fragments
            // never share this instance.
            ViewModelProvider(this).get(vmClass)
        }else{
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = getViewBinding(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusbar()
        mViewModel =  createViewModel()
        initView()
        createObserver()
        getData()
        initClicks()
    }

    open fun initStatusbar() {
    }
    abstract fun initView()

    open fun createObserver() {

    }

    open fun getData() {

    }

    open fun initClicks() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
