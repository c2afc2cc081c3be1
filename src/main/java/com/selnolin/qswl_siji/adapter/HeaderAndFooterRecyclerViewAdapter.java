/*
 * Wraps another RecyclerView adapter and places header views in front of its items. Positions
 * below the header count are headers; every later position is shifted down by that count and
 * passed to the inner adapter. Each header gets its own view type, counted up from
 * Integer.MIN_VALUE, and onCreateViewHolder maps that type back to the header list.
 */
package com.selnolin.qswl_siji.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView.Adapter 加上头部布局，头部占最前面的位置
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<View>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(header);
        // Each added header changes the count and the positions, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    private int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewsCount()) {
            // With two headers and three items the count is 5: position 1 gives type MIN_VALUE +
            // 1, and position 3 becomes inner position 1.
            return TYPE_HEADER_VIEW + position;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views are shown as they were added and get no binding call.
        if (position >= getHeaderViewsCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
        }
    }
}
