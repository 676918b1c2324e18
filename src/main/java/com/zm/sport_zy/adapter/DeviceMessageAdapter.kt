/*
 * Shows device entries in a RecyclerView. replaceData copies a caller's list into the adapter's
 * own list and asks for a full rebind. onBindViewHolder then fills each row's name, type and mark
 * text and wires the delete icon to deleteClickListener.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.peaswalk.R
import com.zm.sport_zy.bean.DeviceMessageEntity

/**
 * Lists device entries, each row with a delete icon whose click is handed to deleteClickListener
 * along with the row's position.
 */
class DeviceMessageAdapter() : RecyclerView.Adapter<DeviceMessageAdapter.DeviceMessageViewHolder>() {
    /**
     * The adapter's own list, cleared and refilled in place by replaceData. It starts empty, so
     * getItemCount returns 0 until the first replaceData call.
     */
    private  var items:MutableList<DeviceMessageEntity>? = arrayListOf()

    var deleteEnabled=false
    /**
     * Defaults to a no-op, so delete clicks do nothing until a caller assigns a handler.
     */
    var deleteClickListener: (Int,DeviceMessageEntity) -> Unit = { _,_ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceMessageViewHolder {
        return DeviceMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.zsdb_item_project_name, parent, false))
    }

    override fun onBindViewHolder(holder: DeviceMessageViewHolder, position: Int) {
        items?.let {
            val item=it[position]
            holder.nameView.text=item.deviceName
            holder.typeView.text=item.deviceType
            holder.markView.text=item.deviceMark
            // The listener reads deleteClickListener when the click happens, so a handler assigned
            // after binding still gets the call. It is replaced on every bind, so a recycled row
            // reports its current position and entity.
            holder.deleteView.setOnClickListener { deleteClickListener( position,item) }
        }
    }



    override fun getItemCount(): Int {
      return    items?.size ?: 0
    }

    class DeviceMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView:AppCompatTextView=itemView.findViewById(com.zm.sport_zy.R.id.tv_name)
        val typeView:AppCompatTextView=itemView.findViewById(R.id.tv_type)
        val markView:AppCompatTextView=itemView.findViewById(R.id.tv_mark)
        val deleteView:AppCompatImageView=itemView.findViewById(R.id.iv_delete)
    }

    /**
     * A null list leaves the current rows untouched, while an empty list clears them.
     * notifyDataSetChanged redraws every row because no finer change is worked out.
     */
    fun replaceData(dataList: MutableList<DeviceMessageEntity>?) {
        if(dataList==null){
            return
        }
        this.items?.clear()
        this.items?.addAll(dataList)
        notifyDataSetChanged()

    }

}
