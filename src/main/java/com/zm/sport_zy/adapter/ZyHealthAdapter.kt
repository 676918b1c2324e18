/*
 * Displays HealthEntity items in a grid or list, each row showing the title text and an icon
 * drawable. A tap hands the row's entity to itemClickListener.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zm.common.adapter.ItemViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.entity.HealthEntity

/**
 * dataList is held by reference and the adapter never calls a notify method, so a caller that
 * edits the list must notify the adapter itself.
 */
class ZyHealthAdapter(private val  dataList:MutableList<HealthEntity>):RecyclerView.Adapter<ZyHealthAdapter.ZyHealthAdapterViewHolder>() {

    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a handler.
     */
    var itemClickListener:(HealthEntity) -> Unit={}

    class ZyHealthAdapterViewHolder(itemView: View) : ItemViewHolder<HealthEntity>(itemView){
        var titleView: TextView = itemView.findViewById(R.id.food_item_text)
        var iconView: ImageView = itemView.findViewById(R.id.food_item_img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZyHealthAdapterViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_food, parent, false)
        return ZyHealthAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ZyHealthAdapterViewHolder, position: Int) {
        val item=dataList[position]
        holder.titleView.text = item.titile
        // item.icon is used directly as a drawable resource id.
        holder.iconView.setImageResource(item.icon)
        // The lambda reads itemClickListener at click time, so a handler assigned after binding
        // still takes effect.
        holder.itemView.setOnClickListener {
            itemClickListener(item)
        }


    }

    override fun getItemCount(): Int {
       return dataList.size
    }
}
