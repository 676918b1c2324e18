/*
 * Shows a strip of week dates, each row with weekday, day and lunar day text. setSelectedPosition
 * marks at most one entity as selected and rebinds all rows. convert then colours the three texts
 * with the primary colour for the selected entry and a dark colour for the others.
 */
package com.zm.sport_zy.adapter

import android.widget.TextView
import androidx.annotation.ColorRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.entity.WeekDateEntity

class WeekDateAdapter : BaseQuickAdapter<WeekDateEntity, BaseViewHolder>(R.layout.item_week_date) {
    override fun convert(helper: BaseViewHolder, item: WeekDateEntity) {
        val tv_week: TextView = helper.getView(R.id.iwd_tv_week)
        val tv_day: TextView = helper.getView(R.id.iwd_tv_day)
        val tv_lunarDay: TextView = helper.getView(R.id.iwd_tv_lunarDay)
        tv_week.text = item.week
        tv_day.text = item.day
        tv_lunarDay.text = item.lunarDay
        if (item.selected) {
            setTextColors(R.color.colorPrimary, tv_week, tv_day, tv_lunarDay)
        } else {
            setTextColors(R.color.weekdate_dark, tv_week, tv_day, tv_lunarDay)
        }
    }

    private fun setTextColors(@ColorRes colorId: Int, vararg tvs: TextView) {
        val color = context.resources.getColor(colorId)
        for (tv in tvs) tv.setTextColor(color)
    }

    /**
     * Only the entity at selectedPosition ends up selected. An index outside the data range, such
     * as -1, clears every selection and leaves all rows dark.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        data.forEachIndexed { index, weekDateEntity ->
            weekDateEntity.selected = selectedPosition == index
        }
        notifyDataSetChanged()
    }
}
