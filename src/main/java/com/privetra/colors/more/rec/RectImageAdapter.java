/*
 * Binds the recommended entries to cards in a two-column grid. Each card's width comes from the
 * screen width, and its height from the w and h query parameters of the image URL. A bind sets a
 * blur-hash placeholder and loads the image, and PaletteImageCallback then deals with the palette.
 * togglePaletteMode flips showingPalettes and refills the palettes of the holders currently on
 * screen. ColorHolder wires each card's click targets and sets the collect icon from the user's
 * saved colors.
 */
package com.privetra.colors.more.rec;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.account.AppHelper;
import com.privetra.colors.AnimateViewHolder;
import com.privetra.colors.R;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityRec;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.rec.server.ColorsRecImageResult;
import com.privetra.money.pay.PayUtil;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BlurHashDecoder;
import com.privetra.support.BlurHashCodes;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorCollection;
import com.privetra.support.ColorHolderClickListener3;
import com.privetra.support.ColorHolderTask;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.ImageLoader;
import com.privetra.support.ListUtils;
import com.privetra.support.LongClickDispatcher;
import com.privetra.support.OptionActivityCallback;
import com.privetra.support.RectImageClickListener;
import com.privetra.support.RequestBuilder;
import com.privetra.w.heart.FlutteringLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter to display the recommended bars
 */
public class RectImageAdapter extends RecyclerView.Adapter
{
    /**
     * whether the palette of each bar is shown
     */
    public boolean                      showingPalettes;
    /**
     * result fetched from the server or the cache
     */
    public ColorsRecImageResult         result;
    /**
     * real data source to get all items
     */
    public List<MoEntityRec>            entries;
    /**
     * to look up the holders of the items
     */
    public final RecyclerView           recyclerView;
    /**
     * each item's width
     */
    public final int                    itemWidth;
    /**
     * listener of the activity
     */
    public OptionActivityCallback       listener;

    public RectImageAdapter(RecyclerView recyclerView) {
        final int rightMargin = DisplayUtils.getDimensionPixelSize(R.dimen.grid_card_margin);

        this.recyclerView = recyclerView;
        // Three margins (left, middle and right) around two columns; for example, a 1080-pixel
        // screen with 16-pixel margins gives (1080 - 48) / 2 = 516.
        this.itemWidth = (DisplayUtils.screenWidth - 3 * rightMargin) / 2;
    }

    public final void trackEvent(@TrackEvent int event) {
        // The event name is built from the int code and the TrackEvent annotation type, under the
        // "rec_image_page" event.
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "rec_image_page", EventBuilder.build(event,
                TrackEvent.class));
    }

    /**
     * toggles showing each palette
     */
    public final void togglePaletteMode() {
        // Only turning palettes on passes through the feature gate; turning them off is always
        // allowed.
        if (!showingPalettes) {
            if (!PayUtil.tryUseFeature(690)) {
                return;
            }
        }

        showingPalettes = !showingPalettes;

        // <li> refresh the palettes of the visible holders
        for (int i = 0; i < getItemCount(); i++) {
            // Returns null for positions that are not laid out, so only holders on screen are
            // refreshed; the others pick up the change when they are bound again.
            final ColorHolder holder = (ColorHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }

            final MoEntityRec entity = entries.get(i);
            if (entity == null) {
                continue;
            }

            // Called in both modes: fillPalette always shows the strip, and only the label color
            // follows showingPalettes.
            holder.fillPalette(entity.palette, holder.paletteLayout);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_rec_image, parent, false);
        return new ColorHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        final ColorHolder holder = (ColorHolder) vh;
        // entries is never null here, because getItemCount returns 0 for a null list and nothing
        // is bound then.
        if (entries.isEmpty()) {
            return;
        }

        final MoEntityRec entity = entries.get(i);
        holder.animateTo(i);

        // <li> bind the data
        holder.entity = entity;

        // A title shows only for custom entries that have a non-empty name.
        if (entity instanceof MoEntityRecCustom && !TextUtils.isEmpty(entity.name)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.name);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        final ImageView container = holder.imageView;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = itemWidth;

        // <li> determine the bar size
        final Uri uri = Uri.parse(entity.url);
        String imageUrl = entity.url;
        final int width = ListUtils.parseIntOrZero(uri.getQueryParameter("w"));
        final int height = ListUtils.parseIntOrZero(uri.getQueryParameter("h"));
        // Keeps the image's aspect ratio; for example, w=600 and h=900 with a 516-pixel item give
        // a height of 516 / 600 * 900 = 774. A missing or non-numeric value parses as 0 and gives
        // a square.
        if (width > 0 && height > 0) {
            params.height = (int) ((float) itemWidth / width * height);
        } else {
            params.height = itemWidth;
        }

        container.setLayoutParams(params);

        final FlutteringLayout flutterLayout = holder.flutterLayout;
        ViewGroup.LayoutParams params2 = flutterLayout.getLayoutParams();
        params2.width = itemWidth;
        // The fluttering overlay is given the image's exact size so that it covers the whole
        // image.
        params2.height = params.height;
        flutterLayout.setLayoutParams(params2);

        if (!imageUrl.startsWith("file")) {
            int idx = Math.max(0, imageUrl.lastIndexOf("?w="));
            imageUrl = imageUrl.substring(0, idx) + imageUrl.substring(idx);
        }

        // Hidden on every bind so that a recycled holder does not show the previous item's
        // palette.
        holder.paletteLayout.setVisibility(View.GONE);
        final RequestBuilder builder = ImageLoader.get(ErrorLogger.appContext).load(imageUrl);

        // <li> try a placeholder blur version
        final Bitmap bitmap = BlurHashDecoder.INSTANCE.decode(BlurHashCodes.codes[++BlurHashCodes.index
                % 420], 4, 4);
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable placeHolder = new BitmapDrawable(bitmap);
            // A drawable placeholder cannot be combined with a resource placeholder on the same
            // request.
            if (builder.placeholderResId != 0) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            builder.placeholderDrawable = placeHolder;
        }
        builder.setConfig(Bitmap.Config.ARGB_8888);
        // The callback receives this holder, and it reads the entity's palette and the loaded
        // bitmap once the image is in place.
        builder.into(container, new PaletteImageCallback(holder, entity));
        holder.updateTypeIcon();
    }

    @Override
    public final int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((ColorHolder) holder).itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    public class ColorHolder extends AnimateViewHolder {
        public static final int                    FLAGS = 0;
        public final RectImageAdapter          adapter = RectImageAdapter.this;
        public final TextView                  titleView;
        public final ImageView                 typeIcon;
        public final ImageView                 imageView;
        public final LinearLayout              paletteLayout;
        public final FlutteringLayout flutterLayout;
        public MoEntityRec                     entity;

        /**
         * Custom entries show the menu icon; other entries show "collected" or "collect" depending
         * on whether their palette and URL are already in ColorCollection.
         */
        public final void updateTypeIcon() {
            // <li> update the type of it
            final int drawableRes;
            if (entity instanceof MoEntityRecCustom) {
                drawableRes = R.drawable.ic_menu;
            } else {
                String[] colors = entity.palette;
                // A missing palette is passed as a null list, not as an empty one.
                List<String> list = colors == null ? null : Arrays.asList(colors);
                final CDE item = new CDE(list, entity.url);
                if (ColorCollection.containsColor(item)) {
                    drawableRes = R.drawable.ic_collected;
                } else {
                    drawableRes = R.drawable.ic_collect;
                }
            }

            typeIcon.setImageResource(drawableRes);
        }

        public ColorHolder(View itemView) {
            super(itemView);
            final View deleteButton;
            final ImageView optionIcon;
            paletteLayout = (LinearLayout) itemView.findViewById(R.id.palette_strip);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            deleteButton = itemView.findViewById(R.id.copy);
            optionIcon = (ImageView) itemView.findViewById(R.id.preview);
            typeIcon = (ImageView) itemView.findViewById(R.id.type_icon);
            flutterLayout = (FlutteringLayout) itemView.findViewById(R.id.flutter_layout);
            titleView = (TextView) itemView.findViewById(R.id.title);

            // The whole card and the option icon's parent use RectImageClickListener with this
            // holder, each with a different int argument.
            this.itemView.setOnClickListener(new RectImageClickListener(this, 0));
            ((ViewGroup) optionIcon.getParent()).setOnClickListener(new RectImageClickListener(this, 1));
            final ColorHolderTask colorCallback = new ColorHolderTask(this, 0);
            paletteLayout.setOnClickListener(new ColorHolderClickListener3(this, colorCallback, 0));
            ((ViewGroup) deleteButton.getParent()).setOnClickListener(new ColorHolderClickListener3(this, colorCallback, 1));
            ((ViewGroup) typeIcon.getParent()).setOnClickListener(new ClickHandler(9, ColorHolder.this, itemView));
            this.itemView.setOnLongClickListener(new LongClickDispatcher(4, ColorHolder.this));
        }

        /**
         * add the {@code colors} to the {@code container}, each takes up same portion space
         *
         * @param colors    the colors to add
         * @param container its parent. add colors to it
         */
        public final void fillPalette(String[] colors, LinearLayout container) {
            // A null or empty palette returns at once and leaves the container as it was,
            // including any views already in it.
            if (ListUtils.isEmptyArray(colors)) {
                return;
            }

            // Cleared first so that repeated calls, such as each toggle, replace the cells instead
            // of adding more.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);

            // With zero height and weight 1, each cell takes an equal share of a vertical
            // container; for example, 5 colors get a fifth each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            params.weight = 1;
            // The same dimension serves as inner padding and as the gap below each cell.
            final int padding = params.bottomMargin = DisplayUtils.getDimensionPixelSize(R.dimen.rec_palette_padding);

            for (String colorHex : colors) {
                // Color.parseColor throws IllegalArgumentException for a string that is not a
                // valid color.
                int color = Color.parseColor(colorHex);
                TextView view = new TextView(ErrorLogger.appContext);
                view.setBackgroundColor(color);
                view.setTextSize(7);
                view.setPadding(padding, padding, padding, padding);
                view.setGravity(Gravity.CENTER);
                // When palettes are hidden, the text takes the cell's own color, so the hex label
                // blends into the background.
                view.setTextColor(showingPalettes
                        ? AppHelper.getColorRes(R.color.palette_text) : color);
                view.setText(AppUtils.formatColor(colorHex, false));
                container.addView(view, params);
            }
        }
    }

}
