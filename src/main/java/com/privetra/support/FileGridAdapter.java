package com.privetra.support;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.txt.VerticalTextView;

import java.util.List;

/**
 * Shows the traditional colours a search found, one Entity per cell: the colour fills the cell
 * and its name runs down the side. Every element in dataList must be an Entity.
 */
public final class FileGridAdapter extends RecyclerView.Adapter {

    public List dataList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_collection, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Entity entity = (Entity) dataList.get(position);
        VerticalTextView titleView = itemViewHolder.titleView;
        // Both branches set visibility because recycled holders keep the previous cell's state.
        if (TextUtils.isEmpty(entity.n)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(entity.n);
        }
        itemViewHolder.itemView.setBackgroundColor(Color.parseColor(entity.getValue()));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
