/*
 * Shows meal records from a list of HealthEntity, each row with the title, the power value as text
 * and the add time. A tap on a row passes that entity to itemClickListener.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zm.common.adapter.ItemViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.entity.HealthEntity

class ZyRecordAdapter(dataList: MutableList<HealthEntity>) :
    RecyclerView.Adapter<ZyRecordAdapter.ZyRecordAdapterViewHolder>() {
   /**
    * A public var that starts as the constructor's list. Replacing it or editing it does not
    * trigger a notify call, so the caller has to notify the adapter.
    */
   var items:MutableList<HealthEntity> = dataList
    var itemClickListener: (HealthEntity) -> Unit = {}
    class ZyRecordAdapterViewHolder(itemView: View) : ItemViewHolder<HealthEntity>(itemView) {
         var nameView: TextView = itemView.findViewById(R.id.hw_rank_name)
        var kcalView: TextView = itemView.findViewById(R.id.hw_rank_kcal)
        var timeView: TextView = itemView.findViewById(R.id.hw_add_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZyRecordAdapterViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_meal_record, parent, false)
        return ZyRecordAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ZyRecordAdapterViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.titile
        // power is turned into text with toString, so it shows with no unit or formatting.
        holder.kcalView.text = item.power.toString()
        holder.timeView.text = item.add_time
        // itemClickListener is read when the click happens, so reassigning it after binding is
        // still honoured.
        holder.itemView.setOnClickListener {
            itemClickListener(item)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

}
