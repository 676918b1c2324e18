// Stand-in for the pull-to-refresh layout (obfuscated SmartRefreshLayout names), on androidx SwipeRefreshLayout.
package com.bravavik.android.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(layout: RefreshLayout)
}

fun interface OnLoadMoreListener2 {
    fun onLoadMore(layout: RefreshLayout)
}

/**
 * Pull down refreshes; reaching the end of the list inside loads more.
 * i0/e0 set the listeners, X starts a refresh, T/w end refresh/load-more after a delay,
 * Y switches load-more on or off.
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var refreshListener: com.bravavik.android.refresh.OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener2? = null
    private var loadMoreEnabled = false
    var isLoading = false
        private set

    private val endWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
        }
    }

    init {
        setOnRefreshListener { refreshListener?.onRefresh(this) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<RecyclerView>()
            .forEach { it.addOnScrollListener(endWatcher) }
    }

    fun loadMore() {
        if (!loadMoreEnabled || isLoading || isRefreshing) return
        isLoading = true
        loadMoreListener?.onLoadMore(this)
    }

    fun i0(listener: com.bravavik.android.refresh.OnRefreshListener) { refreshListener = listener }

    fun e0(listener: OnLoadMoreListener2) { loadMoreListener = listener }

    fun X() {
        isRefreshing = true
        refreshListener?.onRefresh(this)
    }

    fun T(delay: Int) { postDelayed({ isRefreshing = false }, delay.toLong()) }

    fun w(delay: Int) { postDelayed({ isLoading = false }, delay.toLong()) }

    fun Y(enable: Boolean) { loadMoreEnabled = enable }
}
