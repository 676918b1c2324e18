/*
 * Renders a food list made of title rows and option rows. BaseMultiItemQuickAdapter picks each
 * row's layout from the FoodEntity's itemType, using the layouts registered in init. convert then
 * sets the name on both kinds and the icon on option rows.
 */
package com.zm.sport_zy.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.entity.FoodEntity

class FoodOptionsAdapter() : BaseMultiItemQuickAdapter<FoodEntity, BaseViewHolder>() {
    /**
     * titleType (1) and optionsType (2) expose the private constants, so callers can give entities
     * an itemType that matches a registered layout.
     */
    companion  object{
        val titleType: Int
            get() = TITLE_TYPE

        val optionsType: Int
            get() = OPTIONS_TYPE

        private  val TITLE_TYPE=1
        private  val OPTIONS_TYPE=2

    }

    init {
        addItemType(TITLE_TYPE, R.layout.item_food_title)
        addItemType(OPTIONS_TYPE, R.layout.item_food_options)


    }
    override fun convert(helper: BaseViewHolder, item: FoodEntity) {
        when (item.itemType) {
            TITLE_TYPE -> helper.setText(R.id.ift_tv_name, item.name)
            OPTIONS_TYPE -> {
                helper.setText(R.id.ifo_tv_name, item.name)
                // With no iconResId the background is cleared, so a reused holder does not keep
                // the previous option row's icon.
                helper.setBackgroundResource(R.id.ifo_iv_img, item.iconResId ?: 0)
            }
            else -> {
            }
        }
    }
}
