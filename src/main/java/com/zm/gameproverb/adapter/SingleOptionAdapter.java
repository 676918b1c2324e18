/*
 * Shows a list of option strings in a RecyclerView as answer tiles, styling each tile by whether
 * its 1-based number appears in the selected or the correct answer list. setOptionData stores both
 * lists, clears the reveal and show flags and swaps in new options; revealAnswer and
 * setShowCorrect each set a flag and rebind every row. updateItemSize can shrink tiles to a
 * quarter of the given width and then tells the registered OnChangeListener. All drawing happens
 * in onBindViewHolder, which reads those flags and lists on each bind.
 */
package com.zm.gameproverb.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zm.common.extensions.DeviceExt;
import com.zm.common.utils.StringUtils;
import com.zm.common.utils.Utils;
import com.zm.gameproverb.R;

import configs.Constants;

import java.util.ArrayList;
import java.util.List;

public class SingleOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Option numbers as strings, 1-based, so "1" means the item at position 0; filled from
     * setOptionData's third argument.
     */
    private ArrayList<String> selectedAnswers;
    /**
     * Same 1-based string format as selectedAnswers; consulted only once answerRevealed is true.
     */
    private ArrayList<String> correctAnswers;
    public boolean answerRevealed;
    private boolean showCorrect;
    private OnChangeListener changeListener;
    /**
     * 50dp in pixels; four of these form the width threshold in updateItemSize.
     */
    private int columnWidth;
    /**
     * Stays 0 until updateItemSize shrinks tiles; while 0, onBindViewHolder leaves layout heights
     * alone.
     */
    private int itemSize;

    public SingleOptionAdapter() {
        super(R.layout.item_game_single_option);
        this.columnWidth = DeviceExt.INSTANCE.dp2px(50);
    }

    public void revealAnswer() {
        this.answerRevealed = true;
        notifyDataSetChanged();
    }

    /**
     * Turns the first selected entry from 1-based text into a 0-based index, e.g. "3" gives 2; a
     * null or empty list, unparsable text (default 0, so -1) or "0" all give 0.
     */
    public int getSelectedIndex() {
        if (Utils.INSTANCE.isEmpty(selectedAnswers)) {
            return 0;
        }
        int index = StringUtils.toInt(selectedAnswers.get(0), 0) - 1;
        return index < 0 ? 0 : index;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    /**
     * Example: columnWidth 150px gives a 600px threshold; size 480 sets itemSize 120, while size
     * 600 or more changes nothing and keeps the previous itemSize.
     */
    public void updateItemSize(int size) {
        if (size < columnWidth * 4) {
            this.itemSize = size / 4;
            notifyDataSetChanged();
            if (!Utils.INSTANCE.isEmpty(this.changeListener)) {
                this.changeListener.onChange();
            }
        }

    }

    /**
     * Lists are kept as the given references; both flags are cleared before setNewData so the new
     * rows bind unrevealed.
     */
    public void setOptionData(List<String> options, ArrayList<String> correctAnswers, ArrayList<String> rightOptions) {
        this.answerRevealed = false;
        this.correctAnswers = correctAnswers;
        this.selectedAnswers = rightOptions;
        this.showCorrect = false;
        setNewData(options);
    }

    public void setShowCorrect(boolean show) {
        this.showCorrect = show;
        notifyDataSetChanged();
    }

    /**
     * Left empty because onBindViewHolder below does all binding itself without calling super.
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Sets the base text color from the Constants flag; the correct-answer branches below
        // overwrite it.
        if (Constants.Companion.getDYNC_REVIEW_STATE()){
            holder.setTextColor(R.id.tv_option_content, ContextCompat.getColor(getContext(), R.color.tv_item_game_single));
        }else {
            holder.setTextColor(R.id.tv_option_content, ContextCompat.getColor(getContext(), R.color.color_333333));
        }

        // Height itemSize - 10 plus a 10px top margin keeps each tile with its gap at itemSize,
        // e.g. 120 gives a 110px tile.
        if (itemSize > 0) {
            RelativeLayout rlOptionLayout = holder.getView(R.id.rl_option_layout);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rlOptionLayout.getLayoutParams();
            layoutParams.height = itemSize - 10;
            layoutParams.topMargin = 10;
            rlOptionLayout.setLayoutParams(layoutParams);
        }
        String content = getItem(position);
        holder.setText(R.id.tv_option_content, StringUtils.trimToEmpty(content));
        // Hidden first so a recycled view never keeps a status icon from an earlier bind.
        holder.setVisible(R.id.iv_status, false);
        // Position 0 is looked up as "1"; counts only after setShowCorrect(true) or revealAnswer.
        boolean isRight = (showCorrect || answerRevealed) && selectedAnswers != null && selectedAnswers.contains((position + 1) + "");
        // True only after revealAnswer and only for positions listed in correctAnswers.
        boolean isCorrectAna = answerRevealed && correctAnswers != null && correctAnswers.contains((position + 1) + "");
        // Correct rows get white text and a visible status icon: the right icon when also
        // selected, otherwise the error icon.
        if (isCorrectAna) {
            holder.setTextColor(R.id.tv_option_content, ContextCompat.getColor(getContext(), R.color.white));
            holder.setVisible(R.id.iv_status, true);
            if (isRight) {
                holder.setImageResource(R.id.iv_status, R.drawable.svg_game_single_right);
                if (Constants.Companion.getDYNC_REVIEW_STATE()){
                    holder.setBackgroundResource(R.id.rl_option_layout, R.drawable.shape_rectangle_item_single);
                }else {
                    holder.setBackgroundResource(R.id.rl_option_layout, R.drawable.shape_single_select_right);
                }
            } else {
                holder.setImageResource(R.id.iv_status, R.drawable.svg_game_single_error);
                if (Constants.Companion.getDYNC_REVIEW_STATE()){
                    holder.setBackgroundResource(R.id.rl_option_layout, R.drawable.shape_rectangle_item_single);
                }else {
                    holder.setBackgroundResource(R.id.rl_option_layout, R.drawable.shape_single_select_error);
                }
            }
        } else {
            // Rows not in correctAnswers reset to the dark text color and the plain tile
            // background.
            holder.setTextColor(R.id.tv_option_content, ContextCompat.getColor(getContext(), R.color.color_333333));
            if (Constants.Companion.getDYNC_REVIEW_STATE()){
                holder.setBackgroundResource(R.id.rl_option_layout, R.drawable.shape_rectangle_item_single);
            }else {
                holder.setBackgroundResource(R.id.rl_option_layout, R.drawable.shape_rectangle_item_single);
            }
        }
        // The extra marker shows only while showCorrect is on and the row is selected.
        holder.setVisible(R.id.iv_correct, showCorrect && isRight ? true : false);
    }

    public interface OnChangeListener {
        void onChange();
    }

}
