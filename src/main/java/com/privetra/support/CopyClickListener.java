/*
 * Click listener for one color-history row, with kind choosing the action. Kind 0 selects the row:
 * it updates the marker dots of the rows the RecyclerView currently lays out, then passes the
 * holder's position to the adapter's color listener. Any other kind copies the row's label text to
 * the clipboard and shows a short toast with that text when the copy succeeds.
 */
package com.privetra.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.image.HistoryColorAdapter;

public final class CopyClickListener implements View.OnClickListener {
    public final int kind;
    public final ColorHistoryHolder holder;

    @Override
    public final void onClick(View view) {
        String charSequence;
        switch (this.kind) {
            case 0:
                HistoryColorAdapter historyColorAdapter = this.holder.adapter;
                RecyclerView recyclerView = historyColorAdapter.recyclerView;
                int i = 0;
                // Marker dots change only when the adapter is attached to a RecyclerView and its
                // listener flag is set, but the color listener is called in either case.
                if (recyclerView != null && historyColorAdapter.hasListener) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Show the marker only on the clicked item
                    while (i < layoutManager.getChildCount()) {
                        // Only the children the layout manager currently holds are visited, so
                        // rows off screen are not touched here.
                        View childAt = layoutManager.getChildAt(i);
                        if (childAt != null) {
                            ColorHistoryHolder colorHistoryHolder = (ColorHistoryHolder) recyclerView.getChildViewHolder(childAt);
                            if (colorHistoryHolder != null) {
                                boolean z = colorHistoryHolder.itemView == view;
                                z = !z;
                                View view2 = colorHistoryHolder.dot.iconView;
                                if (view2 != null) {
                                    view2.setVisibility(z ? 8 : 0);
                                }
                            }
                        }
                        i++;
                    }
                }
                historyColorAdapter.colorListener.onValue(this.holder.position);
                return;
            default:
                charSequence = this.holder.label.getText().toString();
                if (Preconditions.copyToClipboard(ErrorLogger.appContext, charSequence)) {
                    Toaster.showShortToast("已复制: ".concat(String.valueOf(charSequence)));
                    return;
                }
                return;
        }
    }

    public CopyClickListener(ColorHistoryHolder colorHistoryHolder, int i) {
        this.kind = i;
        this.holder = colorHistoryHolder;
    }
}
