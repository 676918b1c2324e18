package com.zm.module.walk.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.module.walk.R
import com.zm.module.walk.data.AdViewEntity
import com.zm.module.walk.data.NewsAdBaseEntity
import com.zm.module.walk.data.NewsItemEntity

/**
 * News rows and ad rows; an ad row shows its ad view once it has filled.
 */
class NewsAdapter(val viewType: String) : BaseQuickAdapter<NewsAdBaseEntity, BaseViewHolder>(R.layout.item_news) {

    /**
     * Ad rows get their own view type so they never reuse a news row's holder.
     */
    override fun getDefItemViewType(position: Int): Int =
        if (data[position] is AdViewEntity) TYPE_AD else super.getDefItemViewType(position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_AD) createBaseViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: NewsAdBaseEntity) {
        if (item is AdViewEntity) {
            val container = holder.itemView as FrameLayout
            // Clears the ad a recycled holder showed before.
            container.removeAllViews()
            item.adView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                container.addView(it)
            }
        } else if (item is NewsItemEntity) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_source, item.source)
        }
    }

    companion object {
        const val TYPE_AD = 1
    }
}
