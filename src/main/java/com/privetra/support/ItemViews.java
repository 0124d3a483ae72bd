/*
 * Finds the icon, badge, title and subtitle views of one list item once and caches the item icon
 * size, so a holder can reuse them without repeated lookups.
 */
package com.privetra.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetra.colors.R;

public final class ItemViews {
    public final ImageView icon;
    public final ImageView badge;
    public final TextView title;
    public final TextView subtitle;
    public final int iconSize;

    public ItemViews(View itemView) {
        this.icon = (ImageView) itemView.findViewById(R.id.icon);
        this.badge = (ImageView) itemView.findViewById(R.id.badge);
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        // getDimension returns pixels as a float and the cast truncates, so 40.5 becomes 40; the
        // layout must contain R.id.icon or this line throws.
        this.iconSize = (int) icon.getContext().getResources().getDimension(R.dimen.item_icon);
    }
}
