/*
 * A news tab that fetches pages through WalkViewModel, mixes ad placeholder rows into each page,
 * and fills those placeholders with ad views once they settle on screen. initData sends a request,
 * and the viewModel.news observer builds the mixed list. That list replaces or extends the adapter
 * data according to isRefresh, which pull-to-refresh, load-more and the refresh_layout tap set
 * before calling initData. After a refresh, and whenever scrolling goes idle, loadAdView receives
 * the range of rows judged at least half visible and requests an ad for each empty placeholder in
 * it. restIndex and loadingList carry state between these callbacks.
 */
package com.zm.module.walk.component

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bravavik.android.tracking.EventTracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.bravavik.android.adloader.AdManager
import com.bravavik.android.adloader.AdViewManager
import com.zm.common.BaseFragment
import com.zm.common.utils.LogUtils
import com.zm.module.walk.R
import com.zm.module.walk.adapter.NewsAdapter
import com.zm.module.walk.data.AdViewEntity
import com.zm.module.walk.data.NewsAdBaseEntity
import com.zm.module.walk.data.PostBody
import com.zm.module.walk.viewmodel.WalkViewModel

import configs.Constants

class NewsChildFragment : BaseFragment(){
	private lateinit var root_view: View
	/**
	 * Each of these getters looks the view up from root_view every time, so they may only be read
	 * after onCreateView has assigned it.
	 */
	private val refreshView get() = root_view.requireViewById<SmartRefreshLayout>(R.id.refreshView)
	private val recyclerView get() = root_view.requireViewById<RecyclerView>(R.id.recyclerView)
	private val refresh_layout get() = root_view.requireViewById<View>(R.id.refresh_layout)
	private var mAdapter: NewsAdapter? = null
	/**
	 * The scroll listener uses this manager to find the first and last visible positions.
	 */
	private var manager= LinearLayoutManager(context)
	private val viewModel: WalkViewModel by lazy {
		ViewModelProviders.of(this).get(WalkViewModel::class.java)
	}

	/**
	 * position and index come from the arguments; the refreshNews event is acted on only when
	 * position is 0 and index equals the event value.
	 */
	private var position = 0
	private var index = 0
	/**
	 * Half the measured height of row 0, used as the "half visible" threshold; 0 or the 250
	 * default means it has not been measured yet, so it is measured again.
	 */
	private var itemHalfHeight:Int=0
	private val itemHalfHeightDefault=250
	var viewType="kk"
	var sspName = ""
	/**
	 * Adapter positions whose ad request is still in flight, so a second request for the same
	 * placeholder is skipped.
	 */
	private val loadingList = mutableListOf<Int>()

	private var page = 0
	private var postBody: PostBody? = null

	/**
	 * Carries the page's item count modulo 3 into the next load-more, so ads stay one per three
	 * news items across page boundaries.
	 */
	var restIndex = 0

	/**
	 * Whether this tab's next news result replaces its list (refresh) or is appended (load more).
	 */
	var isRefresh= true

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The root view is inflated once and reused when the view is recreated, keeping its
		// adapter and data.
		if (!this::root_view.isInitialized) {
			root_view = inflater.inflate(R.layout.fragment_news_child, container, false)
		}
		return root_view
	}

	override fun onFragmentFirstVisible() {
		super.onFragmentFirstVisible()
		isRefresh = true
		// The null-adapter guard makes setup and the first fetch run only once per instance.
		if (mAdapter == null) {
			position = arguments?.getInt("position", 0) ?: 0
			index = arguments?.getInt("index", 0) ?: 0
			viewType = arguments?.getString("viewType", "kk") ?: "kk"
			page = 0
			initView()
			initData()
		}
	}

	private fun initData() {
		// The fixed map is used only until a response supplies post_body; the page counter reaches
		// the server only through this map.
		if (postBody == null) {
			viewModel.fetchNewsData(
				mapOf(
					"page" to page,
					"last_news_id" to 0,
					"column_id" to 6,
					"column" to "yangsheng",
					"qid" to "z00999",
					"size" to 10,
				)
			)

		} else {
			// A Gson round trip turns the PostBody into a map of its JSON fields to send as the
			// next request.
			viewModel.fetchNewsData(gson.fromJson(gson.toJson(postBody), Map::class.java) as Map<String, String>)
		}
	}


	private val gson = Gson()
	private fun initView() {
		refreshView.setEnableLoadMore(true)
		recyclerView.setHasFixedSize(true)
		(recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		recyclerView.layoutManager = manager
		if (mAdapter == null) {
			mAdapter = NewsAdapter(viewType)
		}
		recyclerView.adapter = mAdapter
		viewModel.news.observe(this, Observer {
			it ?: return@Observer
			val list = it.list
			postBody = it.post_body
			val list2 = arrayListOf<NewsAdBaseEntity>()
			list?.forEachIndexed { index, newsEntity ->
				list2.add(newsEntity)
				if (!Constants.DYNC_REVIEW_STATE) {
					if (isRefresh) {
						// On refresh, an ad follows news indexes 0, 3, 6, 9…; for example, 10
						// items give 4 ads.
						if (index == 0 || index % 3 == 0) {
							list2.add(AdViewEntity())
						}
					} else {
						// Example: after a 10-item refresh, restIndex is 0, so ads follow indexes
						// 2, 5 and 8. These are global items 12, 15 and 18, which continues the
						// every-third pattern.
						if ((restIndex + index + 1) % 3 == 0) {
							list2.add(AdViewEntity())
						}
					}
				}
			}
			// Refresh with 10 items: (10-1)%3 = 0. A following 10-item page: (10+0)%3 = 1, so the
			// next page puts ads after indexes 1, 4 and 7.
			restIndex = if (isRefresh) {
				(list!!.size - 1) % 3
			} else {
				(list!!.size + restIndex) % 3
			}
			if (isRefresh) {
				mAdapter?.setNewData(list2)
				// Range 1..1 is the ad placed after the first news item; it is loaded only if the
				// list is actually on screen.
				if (recyclerView.getGlobalVisibleRect(Rect())) {
					context?.let { loadAdView(it,1,1) }
				}
			} else {
				mAdapter?.addData(list2)
			}
			refresh_layout.visibility = View.VISIBLE
		})
		refreshView.setOnRefreshListener(OnRefreshListener {
			// The spinner is ended after 500 ms whatever the outcome of the request.
			refreshView.finishRefresh(500)
			isRefresh = true
			page = 0
			initData()
			EventTracker.reportOther("user_action", listOf("null", viewType+"_news_freshen_down", "null", "null"))
		})
		refreshView.setOnLoadMoreListener(OnLoadMoreListener {
			refreshView.finishLoadMore(500)
			isRefresh = false
			page++
			initData()
			EventTracker.reportOther("user_action", listOf("null", viewType+"_news_freshen_up", "null", "null"))
		})
		refresh_layout.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				EventTracker.reportOther("user_action", listOf("null", viewType+"_news_up_button", "null", "null"))
				// autoRefresh triggers the refresh listener above, so this resets the page and
				// refetches from the top.
				refreshView.setEnableLoadMore(true)
				recyclerView.scrollToPosition(0)
				refreshView.autoRefresh()
			}

		})
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				// Visibility is computed only when scrolling stops, so ads are not requested for
				// rows that flick past.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					val firstIndex = manager.findFirstVisibleItemPosition()
					val endIndex = manager.findLastVisibleItemPosition()

					if (itemHalfHeight==0||itemHalfHeight==itemHalfHeightDefault) {
						val firstView = manager.findViewByPosition(0)
						itemHalfHeight = if (firstView!=null){
							firstView.height/2
						}else{
							itemHalfHeightDefault
						}
					}

					val firstview = manager.findViewByPosition(firstIndex)
					val lastview = manager.findViewByPosition(endIndex)
					val showPositionStart: Int
					val adshowpositionend: Int
					// Example: with itemHalfHeight 200 and the first row's bottom at 150, the
					// start moves to the next row, or two rows on if that next row is an ad
					// placeholder.
					if ((firstview?.bottom ?: (0 - recyclerView.top)) < itemHalfHeight) {
						// 该topView的可见高度不足一半
						if (mAdapter?.data?.get(firstIndex + 1) is AdViewEntity) {
							showPositionStart = firstIndex + 2
						} else {
							showPositionStart = firstIndex + 1
						}
						Log.i("zmloadadviewtag", "(firstview.bottom=${firstview?.bottom}, recyclerView.top=${recyclerView.top}" + ",$viewType 第一个item="+showPositionStart+"不足一半,itemHalfHeight="+itemHalfHeight)
					} else {
						showPositionStart = firstIndex
						Log.i("zmloadadviewtag", "(firstview.bottom=${firstview?.bottom}, recyclerView.top=${recyclerView.top}" + ",$viewType 第一个item="+firstIndex+"超过一半,itemHalfHeight="+itemHalfHeight)
					}
					// When less than the threshold of the last row shows below its top, the end
					// moves back one row, or two if the row before it is an ad placeholder.
					if ((recyclerView.bottom) - (lastview?.top ?: 0) < itemHalfHeight) {
						Log.i("zmloadadviewtag", "(recyclerView.bottom=${recyclerView.bottom}, lastview.top=${lastview?.top}" + ",$viewType 最后一个item="+endIndex+"不足一半,itemHalfHeight="+itemHalfHeight)
						// 该bottomview的可见高度不足一半
						if (mAdapter?.data?.get(endIndex - 1) is AdViewEntity) {
							adshowpositionend = endIndex - 2
						} else {
							adshowpositionend = endIndex - 1
						}
					} else {
						Log.i("zmloadadviewtag", "(recyclerView.bottom=${recyclerView.bottom}, lastview.top=${lastview?.top}" + ",$viewType 最后一个item="+endIndex+"超过一半,itemHalfHeight="+itemHalfHeight)
						adshowpositionend = endIndex
					}
					// A negative span means no row is judged half visible, so nothing is
					// requested.
					if (adshowpositionend - showPositionStart >= 0) {
						context?.let { loadAdView(it, showPositionStart, adshowpositionend) }
					}
				}
				super.onScrollStateChanged(recyclerView, newState)
			}
		})

		// The event only refetches when it targets this tab and the list is still empty.
		LiveEventBus.get("refreshNews", Int::class.java).observe(this, Observer {
			if (position == 0) {
				if (index == it) {
					if (mAdapter?.data.isNullOrEmpty()) {
						initData()
					}
				}
			}
		})

	}

	/**
	 * Position 0 is filtered out, so the first row is never treated as an ad slot. Rows that
	 * already hold an adView or are in loadingList are left alone.
	 */
	private fun loadAdView(context: Context,firstPosition:Int,lastPosition:Int) {
		(firstPosition..lastPosition).filter {
			it> 0
		}.forEach {
			val adbaseentity = mAdapter?.data?.get(it)
			if (adbaseentity is AdViewEntity) {
				if (loadingList.contains(it)) {
					//不执行,正在加载
				}else{
					if (adbaseentity.adView == null) {
						// 轮换广告位: in_news2_dialog -> in_news3_dialog -> in_news4_dialog
						sspName = if (sspName == "in_news4_dialog" || sspName.isNullOrEmpty()) {
							"in_news2_dialog"
						} else {
							if (sspName=="in_news2_dialog"){
								"in_news3_dialog"
							}else{
								"in_news4_dialog"
							}
						}
						// The position is recorded before the request, and every failure or close
						// path below removes it so the slot can be retried on a later idle scroll.
						loadingList.add(it)
						LogUtils.tag("zmloadadviewtag").i("firstPosition=${firstPosition},lastPosition=${lastPosition},adshowposition=${it},sspName=${sspName}")
						try {
							AdManager.instance.requestAd(this, sspName, object : AdManager.RequestCallback() {
								override fun onRequestAd(adViewManager: AdViewManager?) {
									super.onRequestAd(adViewManager)
									val adInfo = adViewManager?.adInfo
									if (adInfo != null) {
										// showAd renders into this temporary container; when the
										// ad view is added, the listener moves it into the entity
										// and rebinds the row.
										val bannerView = FrameLayout(context)
										bannerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
										bannerView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
											override fun onChildViewAdded(parent: View?, child: View?) {
												LogUtils.debug("InsertAdTag", "onChildViewAdded")
												adbaseentity.adView = bannerView[0]
												loadingList.remove(it)
												// The ad view is detached from the container so the
												// adapter can attach it to the row, since a view can
												// have only one parent.
												bannerView.removeAllViews()
												mAdapter?.notifyItemChanged(it)
											}

											override fun onChildViewRemoved(parent: View?, child: View?) {
											}

										})
										AdManager.instance.showAd(adInfo,bannerView,object :AdManager.AdListener(){
											// Closing clears the ad and rebinds the row; the
											// placeholder can be requested again when it next
											// settles on screen.
											override fun onAdClose() {
												super.onAdClose()
												adbaseentity.adView = null
												loadingList.remove(it)
												mAdapter?.notifyItemChanged(it)
											}

											// Without an ad, only the loading state is cleared;
											// the row is not rebound.
											override fun onNoAD() {
												super.onNoAD()
												loadingList.remove(it)
												adbaseentity.adView = null
											}
										},null)
									} else {
										adbaseentity.adView = null
										loadingList.remove(it)
									}
								}
							})
						} catch (e: Exception) {
							// If requestAd throws, the same cleanup runs so the slot is not stuck
							// as loading.
							adbaseentity.adView = null
							loadingList.remove(it)
							e.printStackTrace()
						}
					}
				}
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		/**
		 * The arguments stored here are read back in onFragmentFirstVisible, with the same
		 * defaults used when a key is absent.
		 */
		fun getInstance(position: Int, index: Int, viewType:String): Fragment {
			val fragment = NewsChildFragment()
			val bundle = Bundle()
			bundle.putInt("position", position)
			bundle.putInt("index", index)
			bundle.putString("viewType", viewType)
			fragment.arguments = bundle
			return fragment
		}
	}
}
