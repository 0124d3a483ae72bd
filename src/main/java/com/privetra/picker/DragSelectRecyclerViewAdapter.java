/*
 * Adapter base that keeps the selected adapter positions in insertion order, caps them at
 * maxSelectCount and, when replaceOldest is set, evicts the oldest to make room. setSelected
 * updates the list, notifies the changed rows and calls the subclass's onSelectionChanged.
 * onBindViewHolder stores each holder as its item view's tag, which DragSelectRecyclerView needs
 * to map touches back to positions.
 */
package com.privetra.picker;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The list holds Integer positions in the order they were added; index 0 is the oldest, which
     * replaceOldest removes first.
     */
    public final ArrayList selectedPositions = new ArrayList<>();
    public final int maxSelectCount;
    public final boolean replaceOldest;
    public final Context context;
    /**
     * selecting is the state the drag code applies to covered items; its negation is applied to
     * items the finger moves back over.
     */
    public boolean selecting;

    public DragSelectRecyclerViewAdapter(Context context, int maxSelectCount, boolean replaceOldest) {
        this.context = context;
        this.maxSelectCount = maxSelectCount;
        this.replaceOldest = replaceOldest;
    }

    public abstract void onSelectionChanged();

    public final Integer[] getSelectedItems() {
        if (selectedPositions.isEmpty()) return new Integer[0];
        // Passing a typed array makes toArray return a real Integer[], so the cast holds.
        return (Integer[]) selectedPositions.toArray(new Integer[selectedPositions.size()]);
    }

    public final synchronized void setSelected(int index, boolean selected) {
        if (selected) {
            // An index already present is ignored, so the list holds no duplicates.
            if (!selectedPositions.contains(index)) {
                if (selectedPositions.size() < maxSelectCount) {
                    if (addToSelection(index)) {
                        if (index >= 0) {
                            notifyItemChanged(index);
                            onSelectionChanged();
                        }
                    }
                } else if (selectedPositions.size() == maxSelectCount) {
                    if (replaceOldest) {
                        //Replace the oldest selection
                        final Integer oldSel = (Integer) selectedPositions.get(0);
                        selectedPositions.remove(0);
                        notifyItemChanged(oldSel);
                        if (addToSelection(index)) {
                            if (index >= 0) {
                                notifyItemChanged(index);
                                onSelectionChanged();
                            }
                        }
                    }
                }
            }
        } else if (selectedPositions.contains(index)) {
            // Boxing with Integer.valueOf makes this remove by value rather than by list index.
            selectedPositions.remove(Integer.valueOf(index));
            if (index >= 0) {
                notifyItemChanged(index);
                onSelectionChanged();
            }
        }
    }

    public boolean addToSelection(int index) {
        // Negative positions are refused, which also stops setSelected from notifying them.
        if (index < 0) return false;
        return selectedPositions.add(index);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses that override this must call super or set the tag themselves, or drag
        // selection throws.
        holder.itemView.setTag(holder); //Set the tag
    }
}
