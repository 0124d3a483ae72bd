/*
 * Holds the views of one image-picker grid item and turns taps into selection changes. A click
 * toggles the item in the ImagePickerAdapter's selectedPositions list and enforces maxSelectCount
 * by either replacing the oldest pick or showing a toast. A long click starts a drag selection on
 * the DragSelectRecyclerView. Both handlers cast the listener to ImagesPickerActivity to reach the
 * adapter and the recycler view, so it must be that activity.
 */
package com.privetra.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.picker.DragSelectRecyclerView;
import com.privetra.picker.DragSelectRecyclerViewAdapter;
import com.privetra.picker.ImagePickerAdapter;
import com.privetra.picker.ImagesPickerActivity;

import java.util.ArrayList;

public final class ImagePickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final Action2 listener;
    public final ImageView thumbnailView;
    public final ImageView selectedMarkView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ImagePickerViewHolder(final View itemView, final Action2 listener) {
        super(itemView);
        this.listener = listener;
        thumbnailView = itemView.findViewById(R.id.photo_thumb);
        selectedMarkView = itemView.findViewById(R.id.photo_selected);
        titleView = itemView.findViewById(R.id.photo_title);
        subtitleView = itemView.findViewById(R.id.photo_subtitle);
        thumbnailView.setTag(R.id.tag_no_toast, Boolean.TRUE);
        subtitleView.setTag(R.id.tag_no_toast, Boolean.TRUE);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        if (listener != null) {
            // getAdapterPosition gives -1 (NO_POSITION) when the holder has no current position,
            // and such clicks are ignored.
            final int itemPosition = getAdapterPosition();
            if (itemPosition >= 0) {
                final ImagesPickerActivity ac = (ImagesPickerActivity) listener;
                final ImagePickerAdapter adapter = ac.adapter;

                final ArrayList<Integer> selectedPositions = adapter.selectedPositions;
                if (selectedPositions.contains(itemPosition)) {
                    // The position is boxed so that remove drops the matching value; remove(int)
                    // would drop the element at that index.
                    selectedPositions.remove(Integer.valueOf(itemPosition));
                } else {
                    final int selectCount = selectedPositions.size();
                    int maxCount = adapter.maxSelectCount;
                    if (selectCount < maxCount) {
                        adapter.addToSelection(itemPosition);
                    } else if (selectedPositions.size() == maxCount) {
                        if (adapter.replaceOldest) {
                            // Index 0 is taken as the oldest pick.
                            Integer prevPosition = selectedPositions.get(0);
                            selectedPositions.remove(0);
                            adapter.notifyItemChanged(prevPosition);
                            adapter.addToSelection(itemPosition);
                        } else {
                            Toaster.showShortToast(String.format(adapter.context.getString(R.string.picker_max_count), maxCount));
                        }
                    }
                }
                if (itemPosition >= 0) {
                    // The tapped item is redrawn and the selection change reported in every case,
                    // including when the toast is shown.
                    adapter.notifyItemChanged(itemPosition);
                    adapter.onSelectionChanged();
                }
            }
        }
    }

    @Override
    public final boolean onLongClick(final View v) {
        if (listener != null) {
            final int position = getAdapterPosition();
            if (position >= 0) {
                final ImagesPickerActivity activity = (ImagesPickerActivity) listener;
                final DragSelectRecyclerView recyclerView = activity.recyclerView;
                final DragSelectRecyclerViewAdapter adapter = recyclerView.adapter;
                // A long press while a drag is already running does nothing more.
                if (adapter != null && !recyclerView.dragging) {
                    // The drag range tracking is reset. The pressed item is set to the opposite of
                    // its current state, that state is stored as adapter.selecting, and the item
                    // becomes the drag's anchor and last position.
                    recyclerView.lastPosition = -1;
                    recyclerView.minSelected = -1;
                    recyclerView.maxSelected = -1;
                    boolean selected = !adapter.selectedPositions.contains(position);
                    recyclerView.adapter.setSelected(position, selected);
                    recyclerView.adapter.selecting = selected;
                    recyclerView.dragging = true;
                    recyclerView.anchorPosition = position;
                    recyclerView.lastPosition = position;
                }
            }
        }
        // Always returns true, so the long press counts as handled even when it is ignored.
        return true;
    }
}
