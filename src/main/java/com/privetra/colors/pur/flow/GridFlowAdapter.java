/*
 * Binds colour entities to cards in a two-column staggered grid. Each card shows its colour as
 * background, its name stacked one character per line, its date and several colour-format labels,
 * with a text colour chosen by how dark the colour is. Each holder fixes its card size once, at
 * creation: the width comes from the screen width and the height is random. Its buttons are wired
 * to ColorHolderClickListener or ClickHandler, both given the holder, so clicks reach the bound
 * entity and the adapter. trackPage logs analytics events named from TrackEvent codes. The public
 * entities list may be null and is created by the activity on demand.
 */
package com.privetra.colors.pur.flow;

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
import com.privetra.colors.widget.txt.VerticalTextView;
import com.privetra.support.AppUtils;
import com.privetra.support.ColorHolderClickListener;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.GridFlowCallback;
import com.privetra.support.ClickHandler;

import java.util.List;
import java.util.Random;

public class GridFlowAdapter extends RecyclerView.Adapter {

    /**
     * A raw list expected to hold Entity objects. onBindViewHolder casts each element, so anything
     * else throws ClassCastException.
     */
    public List entities;

    public GridFlowCallback listener;

    /**
     * One generator is shared by every holder, so each new card draws its own height.
     */
    public final Random random = new Random();
    public final int cardMargin = DisplayUtils.getDimensionPixelSize(R.dimen.grid_card_margin);
    /**
     * Two columns have margins on both outer edges and between them. With a 1080 px screen and a
     * 24 px margin this gives (1080 - 72) / 2 = 504 px per card.
     */
    public final int cardWidth = (DisplayUtils.screenWidth - 3 * cardMargin) / 2;

    @Override
    final public int getItemCount() {
        // A null list counts as empty, so the grid stays blank until data arrives.
        return entities == null ? 0 : entities.size();
    }

    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_flow, parent, false);
        return new ColorHolder(view);
    }

    @Override
    final public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorHolder colorHolder = (ColorHolder) holder;
        if (entities.isEmpty()) {
            return;
        }
        Entity poem = (Entity) entities.get(position);

        colorHolder.animateTo(position);
        // Stored on the holder so the click listeners created in ColorHolder act on whichever
        // entity is currently bound.
        colorHolder.entity = poem;


        // one character per line
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(poem.n)) {
            // For the name "ab" the builder ends up as "a\nb": a newline follows every character
            // except the last.
            for (int i = 0; i < poem.n.length(); i++) {
                builder.append(poem.n.substring(i, i + 1));
                if (i != poem.n.length() - 1) {
                    builder.append('\n');
                }
            }
        }


        // Color.parseColor needs the '#' that getValue adds. A malformed hex string throws
        // IllegalArgumentException.
        int color = Color.parseColor(colorHolder.entity.getValue());
        // Dark colours get white text. Otherwise the text colour comes from AppHelper.tintColor
        // with 0.6f applied to the card colour.
        int fontColor = AppHelper.isDarkColor(color) ?
                Color.WHITE
                : AppHelper.tintColor(0.6f, color);

        //set colors
        colorHolder.colorView.setBackgroundColor(color);
        colorHolder.nameText.setText(builder.toString());
        colorHolder.dateText.setText(poem.p);
        colorHolder.nameText.setTextColor(fontColor);
        colorHolder.dateText.setTextColor(fontColor);
        colorHolder.hexText.setTextColor(fontColor);
        colorHolder.rgbText.setTextColor(fontColor);
        colorHolder.hsvText.setTextColor(fontColor);
        colorHolder.cmykText.setTextColor(fontColor);
        colorHolder.labText.setTextColor(fontColor);

        //fill
        colorHolder.hexText.setText(AppUtils.toHexString(color));
        colorHolder.rgbText.setText(AppUtils.toRgbLabel(color));
        colorHolder.hsvText.setText(AppUtils.toCmykLabels(color));
        colorHolder.cmykText.setText(AppUtils.toHsbString(color));
        colorHolder.labText.setText(AppUtils.toLabString(color));

        //visibility
        boolean isDeletable = poem instanceof CustomEntity;
        // Only CustomEntity cards show the delete button. GONE also removes the button's space
        // from the layout.
        colorHolder.deleteButton.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
    }

    public class ColorHolder extends AnimateViewHolder {

        /**
         * Gives code that holds only the holder a reference to the enclosing adapter.
         */
        public final GridFlowAdapter adapter = GridFlowAdapter.this;
        public final View colorView;
        public final View deleteButton;

        public final View container;
        public final TextView nameText;
        public final View copyButton;
        public final VerticalTextView dateText;
        public final TextView hexText, rgbText, hsvText, cmykText, labText;

        public static final int DEFAULT_MARGIN = 0;

        public Entity entity;

        public ColorHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.content_bg);
            deleteButton = itemView.findViewById(R.id.delete);
            container = itemView.findViewById(R.id.preview);
            nameText = (TextView) itemView.findViewById(R.id.title);
            copyButton = itemView.findViewById(R.id.edit);
            dateText = (VerticalTextView) itemView.findViewById(R.id.date_text);
            hexText = (TextView) itemView.findViewById(R.id.hex_value);
            hsvText = (TextView) itemView.findViewById(R.id.hsv_value);
            rgbText = (TextView) itemView.findViewById(R.id.rgb_text);
            cmykText = (TextView) itemView.findViewById(R.id.cmyk_text);
            labText = (TextView) itemView.findViewById(R.id.lab_value);

            nameText.setTypeface(AppUtils.loadAppTypeface());

            dateText.setDirection(0);

            // The cast holds because the item was inflated with the RecyclerView as parent, which
            // takes its layout params from the StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams layoutParams
                    = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = cardWidth;
            // random height between 1.4 and 1.6 times the width
            layoutParams.height = (int) (cardWidth * (1.4 + random.nextFloat() / 5));
            layoutParams.bottomMargin = cardMargin;

            // Each listener receives this holder and its own code. The five value labels share one
            // listener built with code 3.
            copyButton.setOnClickListener(new ColorHolderClickListener(this, 0));
            deleteButton.setOnClickListener(new ColorHolderClickListener(this, 1));
            container.setOnClickListener(new ClickHandler(10, this, itemView));
            itemView.setOnClickListener(new ColorHolderClickListener(this, 2));

            ColorHolderClickListener clickListener = new ColorHolderClickListener(this, 3);

            hsvText.setOnClickListener(clickListener);
            rgbText.setOnClickListener(clickListener);
            hexText.setOnClickListener(clickListener);
            cmykText.setOnClickListener(clickListener);
            labText.setOnClickListener(clickListener);
        }
    }

    /**
     * The event name comes from EventBuilder for the TrackEvent code, with "_" and the tail
     * appended when the tail is non-empty. It is logged under "sgf_page".
     */
    public final void trackPage(@TrackEvent int idx, final String tail) {
        String event = EventBuilder.buildEventName(idx, TrackEvent.class);
        if (!TextUtils.isEmpty(tail)) {
            event = event + "_" + tail;
        }
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "sgf_page", event);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        final ColorHolder viewHolder = (ColorHolder) holder;
        // Stops any running animation so the detached view, which may be recycled, does not carry
        // it into its next binding.
        viewHolder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(viewHolder);
    }
}
