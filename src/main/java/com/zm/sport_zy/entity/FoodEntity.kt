/*
 * List item for a multi-type adapter; the constructor's itemType picks the row layout, and
 * iconResId and name are set afterwards.
 */
package com.zm.sport_zy.entity

import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.entity.MultiItemEntity

class FoodEntity(override val itemType: Int) : MultiItemEntity {
    /**
     * Starts null; the annotation lets lint check that assigned values are drawable resource ids.
     */
    @DrawableRes
    var iconResId: Int? = null
    var name = ""
}
