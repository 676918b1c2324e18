/*
 * Base activity that pairs a view binding with an optional ViewModel and runs fixed setup hooks in
 * onCreate. The order is onCreate(), ARouter injection, initContentView, initStatusbar, initView,
 * createObserver, getData, initClicks. Both the binding and the ViewModel are lazy: the binding is
 * built on first use, by default in initContentView, and the ViewModel only when first read.
 * Touches outside the focused EditText hide the soft keyboard.
 */
package com.zm.common.base

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.ImmersiveModeUtil
import com.zm.common.utils.ClassUtils

abstract class BaseVmVbActivity<VM : BaseViewModel,VB : ViewBinding> : AppCompatActivity(){
    val mViewBinding: VB by lazy {
        getViewBinding()
    }
    /**
     * Null whenever ClassUtils.getViewModel returns null for this activity, so callers must
     * null-check.
     */
    val mViewModel: VM? by lazy {
        createViewModel()
    }

    abstract fun getViewBinding(): VB

    private fun createViewModel():VM? {
        val clazz = ClassUtils.getViewModel<VM>(this)
        return if (clazz!=null){
            // Scoped to this activity, so the same instance survives configuration changes.
            ViewModelProvider(this).get(clazz)
        }else{
            null
        }
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Non-down events go straight to the window's views, and onTouchEvent gets whatever they
        // do not consume.
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }
    /**
     * 是否需要隐藏软键盘
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are strict: an EditText at window (100,200) sized 300x50 spans x 100..400 and
            // y 200..250. A touch at (50,220) or exactly on x=100 counts as outside, so the
            // keyboard hides.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersiveModeUtil.requestFullScreen(this)
        super.onCreate(savedInstanceState)
        onCreate()
        // A launcher MAIN intent into a task that already has a root closes this copy instead of
        // stacking it; the onCreate() hook has already run by then.
        if (!isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        ARouter.getInstance().inject(this)
        initContentView()
        initStatusbar()
        initView()
        createObserver()
        getData()
        initClicks()
        ImmersiveModeUtil.quitFullScreen(this)
        ImmersiveModeUtil.setStatusBarTransparent(this)
        ImmersiveModeUtil.setStatusBarDarkMode(this,true)
    }

    open fun onCreate(){

    }

    open fun initContentView(){
        setContentView(mViewBinding.root)
    }

    open fun initStatusbar(){

    }

    abstract fun initView();

    open fun createObserver(){

    }

    open fun getData(){

    }

    open fun initClicks(){

    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
