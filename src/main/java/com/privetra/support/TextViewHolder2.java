/*
 * RecyclerView holder whose item view is a single TextView.
 */
package com.privetra.support;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder2 extends RecyclerView.ViewHolder {
    public TextViewHolder2(TextView textView) {
        super(textView);
    }
}
