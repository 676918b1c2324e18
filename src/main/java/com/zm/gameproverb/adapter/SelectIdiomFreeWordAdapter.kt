package com.zm.gameproverb.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.gameproverb.R
import com.zm.gameproverb.data.Type

/**
 * The words to pick from under the board; a word placed on the board is hidden until it is taken
 * back.
 */
class SelectIdiomFreeWordAdapter(words: ArrayList<Type>) :
    BaseQuickAdapter<Type, BaseViewHolder>(R.layout.item_select_idiom_free, words) {

    override fun convert(holder: BaseViewHolder, item: Type) {
        holder.setText(R.id.tv_select_idiom_free_word, item.title)
        // INVISIBLE rather than GONE keeps the cell's space, so the other words stay in place when
        // one is put on the board.
        holder.itemView.visibility = if (item.isSelected) View.INVISIBLE else View.VISIBLE
    }
}
