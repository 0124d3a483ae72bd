/*
 * Binds color entries to fixed-width cards of slightly varying height in the three-column
 * staggered grid, and logs page analytics events. displayList is what the grid shows and entries
 * is the full category that the activity searches; only displayList drives getItemCount and
 * binding. Each card fills its background with the entry's color and picks a readable text color
 * for the name, hex and CMYK labels.
 */
package com.privetra.colors.pur.pantong;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.account.AppHelper;
import com.privetra.colors.AnimateViewHolder;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorClickListener;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PantongAdapter extends RecyclerView.Adapter {

    public final int columnWidth;
    public final int spacing;
    public final ArrayList<Entity> displayList;
    public final Random random = new Random();
    public List<Entity> entries = new ArrayList<>();

    public PantongAdapter() {
        displayList = new ArrayList<>();
        spacing = DisplayUtils.getDimensionPixelSize(R.dimen.dp_2);
        // Three columns share the screen with four gutters of spacing. With a 1080 px screen and 6
        // px spacing, each column is (1080 - 24) / 3 = 352 px.
        columnWidth = (DisplayUtils.screenWidth - spacing * 4) / 3;
    }

    /**
     * Turns the event constant into its name and logs it under the pt_page key. label is null
     * here, so the logged value is always just the event name.
     */
    public final void recordEvent(@TrackEvent int event) {
        final String action = EventBuilder.getName(event, TrackEvent.class);
        String label = null;
        String value = action;
        if (!TextUtils.isEmpty(label)) {
            value = StringUtil.concat(action, "_" + label);
        }
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "pt_page", value);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ColorHolder colorHolder = (ColorHolder) holder;
        // An empty list skips binding, so a recycled card keeps whatever it showed before.
        boolean ok = !displayList.isEmpty();
        if (!ok) {
            return;
        }
        Entity entry = displayList.get(position);
        colorHolder.animateTo(position);
        colorHolder.entity = entry;

        // The entry value must parse as a color string. The hex and CMYK labels are derived from
        // the parsed int, not copied from the value.
        int color = Color.parseColor(entry.getValue());
        boolean darkColor = AppHelper.isDarkColor(color);
        // -1 is opaque white. On lighter colors the text is instead a 0.6 tint of the card's own
        // color.
        int textColor = darkColor ? -1 : AppHelper.tintColor(0.6f, color);
        colorHolder.colorBlock.setBackgroundColor(color);
        String name = entry.n;
        colorHolder.nameView.setText(name);
        colorHolder.nameView.setTextColor(textColor);
        colorHolder.valueView.setTextColor(textColor);
        colorHolder.codeView.setTextColor(textColor);
        colorHolder.valueView.setText(AppUtils.toHexString(color));
        colorHolder.codeView.setText(AppUtils.toCmykLabels(color));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_compact, parent, false);
        return new ColorHolder(view);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clears the animation started by animateTo, so a card leaving the screen does not carry
        // it into its next binding.
        ColorHolder rollHolder = (ColorHolder) holder;
        rollHolder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(rollHolder);
    }

    @Override
    public final int getItemCount() {
        return this.displayList == null ? 0 : this.displayList.size();
    }

    public class ColorHolder extends AnimateViewHolder {
        public final PantongAdapter adapter = PantongAdapter.this;
        public final View colorBlock;
        public final View actionView;
        public final TextView nameView;
        public final TextView valueView;
        public final TextView codeView;
        public Entity entity;

        public ColorHolder(View view) {
            super(view);
            colorBlock = view.findViewById(R.id.block_view);
            actionView = view.findViewById(R.id.action_view);
            nameView = view.findViewById(R.id.name_view);
            valueView = view.findViewById(R.id.value_view);
            codeView = view.findViewById(R.id.code_view);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = columnWidth;
            // nextFloat() / 20 lies in [0, 0.05), so the height is 40 to 45 percent of the width.
            // A 352 px column gives heights of about 140 to 158 px, which staggers the grid.
            layoutParams.height = (int) ((0.4 + random.nextFloat() / 20) * layoutParams.width);
            layoutParams.bottomMargin = spacing;
            // The whole card uses listener mode 0, while the code and value labels share one
            // listener in mode 1.
            actionView.setOnClickListener(new ClickHandler(11, this, view));
            itemView.setOnClickListener(new ColorClickListener(this, 0));
            ColorClickListener listener = new ColorClickListener(this, 1);
            codeView.setOnClickListener(listener);
            valueView.setOnClickListener(listener);
        }
    }
}
