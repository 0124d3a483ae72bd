/*
 * Mutable holder for a single TextView reference, which stays null until it is assigned.
 */
package com.privetra.support;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView view;

    public TextViewHolder() {
    }
}
