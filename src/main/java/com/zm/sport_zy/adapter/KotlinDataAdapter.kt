package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [data] with one row layout; [binder] fills a row's views from its item. Built through
 * [Builder].
 */
class KotlinDataAdapter<T> private constructor(
    private val data: List<T>,
    @LayoutRes private val layoutRes: Int,
    private val binder: (View, T) -> Unit
) : RecyclerView.Adapter<KotlinDataAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * attachToRoot is false so RecyclerView attaches the row itself, with the parent's layout
     * params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * The binder runs on every bind, recycled rows too, so it must set every view it touches.
         */
        binder(holder.itemView, data[position])
    }

    override fun getItemCount(): Int = data.size

    class Builder<T> {
        private var data: List<T> = emptyList()
        /**
         * setLayoutRes is required: 0 names no layout, so inflating a row would fail.
         */
        private var layoutRes = 0
        private var binder: (View, T) -> Unit = { _, _ -> }

        /**
         * The list reference is kept; later changes need a notify call.
         */
        fun setData(data: List<T>): Builder<T> = apply { this.data = data }

        fun setLayoutRes(@LayoutRes layoutRes: Int): Builder<T> = apply { this.layoutRes = layoutRes }

        fun setBinder(binder: (View, T) -> Unit): Builder<T> = apply { this.binder = binder }

        fun build(): KotlinDataAdapter<T> = KotlinDataAdapter(data, layoutRes, binder)
    }
}
