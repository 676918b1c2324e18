package com.bravavik.android.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.peaswalk.R;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the footer views for the adapter's load-more row; every id looked up below must exist
 * in view_load_more.
 */
public final class LoadMoreStyle extends BaseLoadMoreView {

    @NotNull
    @Override
    public View getRootView(@NotNull final ViewGroup parent) {
        // attachToRoot is false because the adapter attaches the row itself; passing parent still
        // lets layout params be resolved.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull final BaseViewHolder holder) {
        // Each lookup goes through the holder, so a missing id in the layout shows up here rather
        // than at inflation.
        return holder.findView(R.id.load_more_loading_view);
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull final BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull final BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull final BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }
}
