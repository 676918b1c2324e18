/*
 * Builds the mine section's menu as a list of MinelistEntity items, each with a title, a router
 * path, a drawable icon and, for two entries, a map holding a "url" from H5; each call makes a new
 * list of new entries, and the order of the add calls is the display order.
 */
package com.bravavik.android.mine

import com.ys.module.mine.model.MinelistEntity
import com.zm.sport_zy.R

import configs.H5

/*
 * Menu data factory for the mine user list: titles, routes, icons and
 * optional "map" query parameters of each entry.
 */
object MineMenuFactory {

    /**
     * Builds the ordered mine menu list.
     */
    @JvmStatic
    fun createMineList(): ArrayList<MinelistEntity> {
        val list: ArrayList<MinelistEntity> = ArrayList()

        var minelistEntity = MinelistEntity()
        minelistEntity.title = "个人信息"
        minelistEntity.router = "/module_mine/index/mycenter"
        minelistEntity.icon = R.drawable.hw_mine_icon0
        list.add(minelistEntity)

        // The variable is pointed at a new entity before each entry, because changing the old one
        // would alter an item already in the list.
        minelistEntity = MinelistEntity()
        minelistEntity.title = "身体数据"
        minelistEntity.router = "/module_task/index"
        minelistEntity.map = mapOf(Pair("url", H5.USER_BMI_URL))
        minelistEntity.icon = R.drawable.ic_data
        list.add(minelistEntity)

        minelistEntity = MinelistEntity()
        minelistEntity.title = "联系我们"
        minelistEntity.router = "/module_mine/index/help"
        minelistEntity.map = mapOf(Pair("url", H5.FEEDBACK_URL))
        minelistEntity.icon = R.drawable.ic_feedback
        list.add(minelistEntity)

        // This entry and the next share the same router path and icon and differ only in title.
        minelistEntity = MinelistEntity()
        minelistEntity.title = "清除缓存"
        minelistEntity.router = "/module_mine/index/setting"
        minelistEntity.icon = R.drawable.ic_shezhi
        list.add(minelistEntity)

        minelistEntity = MinelistEntity()
        minelistEntity.title = "设置"
        minelistEntity.router = "/module_mine/index/setting"
        minelistEntity.icon = R.drawable.ic_shezhi
        list.add(minelistEntity)

        return list
    }
}
