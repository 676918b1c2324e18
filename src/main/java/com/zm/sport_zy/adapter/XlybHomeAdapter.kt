/*
 * Lists charging station entries, binding each one's name, address and count into a row.
 * Implementing LoadMoreModule, with addLoadMoreModule returning a BaseLoadMoreModule, lets
 * BaseQuickAdapter attach load-more support to this list.
 */
package com.zm.sport_zy.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.peaswalk.R
import com.zm.sport_zy.bean.XlybChargeStationEntity

class XlybHomeAdapter :
    BaseQuickAdapter<XlybChargeStationEntity, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.zsdb_item_home),
    com.chad.library.adapter.base.module.LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: XlybChargeStationEntity) {
        helper.getView<AppCompatTextView>(R.id.tv_item_title).text = item.cdz_name
        helper.getView<AppCompatTextView>(R.id.tv_address_detail).text = item.cdz_addr
        helper.getView<AppCompatTextView>(R.id.tv_right).text = item.cdz_num.toString()
        // INVISIBLE is used rather than GONE, so a row with a null or empty address still reserves
        // the address view's space in its layout.
        helper.getView<AppCompatTextView>(R.id.tv_address_detail).visibility =
            if (item.cdz_addr.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

}
