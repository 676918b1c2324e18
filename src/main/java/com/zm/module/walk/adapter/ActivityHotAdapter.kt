package com.zm.module.walk.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.module.walk.R
import com.zm.module.walk.data.ActivityEntity

/**
 * Home activity grid: one picture per activity, its name as the description.
 */
class ActivityHotAdapter : BaseQuickAdapter<ActivityEntity, BaseViewHolder>(R.layout.item_activity_list) {
    override fun convert(holder: BaseViewHolder, item: ActivityEntity) {
        holder.setText(R.id.tv_name, item.name)
        val image = holder.getView<android.widget.ImageView>(R.id.iv_img)
        // The name also labels the image for screen readers.
        image.contentDescription = item.name
        // Glide ties the load to the view, so a recycled row's old load is replaced.
        Glide.with(image).load(item.img).into(image)
    }
}
