/*
 * ListView adapter that shows each string of a list as a numbered line, ending every line with a
 * semicolon except the last, which ends with a period. Rows are inflated once and reused through a
 * TextViewHolder kept in the view tag.
 */
package com.privetra.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetra.upgrade.BottomDialogActivity;

import java.util.List;

public final class DialogItemAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List items;

    public DialogItemAdapter(BottomDialogActivity host, Context context, List dialogItems) {
        this.inflater = LayoutInflater.from(context);
        this.items = dialogItems;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextViewHolder holder;
        // Recycled rows reuse the holder from the tag, so findViewById runs only once per inflated
        // row.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_dialog_line, null);
            holder = new TextViewHolder();
            holder.view = (TextView) view.findViewById(android.R.id.message);
            view.setTag(holder);
        } else {
            holder = (TextViewHolder) view.getTag();
        }
        // For three items the lines read "1.  a;", "2.  b;" and "3.  c.".
        String postfix = position == this.items.size() - 1 ? "." : ";";
        TextView itemView = holder.view;
        itemView.setText(position + 1 + ".  " + (String) this.items.get(position) + postfix);
        return view;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows; getItem then answers with a fresh Object instead of
        // indexing.
        return this.items == null ? 0 : this.items.size();
    }
    @Override
    public final Object getItem(int position) {
        return this.items == null ? new Object() : this.items.get(position);
    }
    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
}
