package com.bravavik.android.wheel

import com.zm.sport_zy.bean.XlybAreaEntity

/**
 * Hands the names of an area list to a wheel, one entry per area, in list order.
 */
class AreaWheelAdapter(private val list: List<XlybAreaEntity>) {

    fun getItemsCount(): Int = list.size

    /**
     * index must lie in 0 until getItemsCount(), or the list throws.
     */
    fun getItem(index: Int): String = list[index].name
}
