/*
 * Binds gradient entries to cards in a two-column staggered grid. Each card shows a gradient
 * background, a name when present, a like or delete icon and, optionally, its color values drawn
 * along a diagonal. Card width is fixed from the screen width, and each holder gets a random
 * height, so the cards stagger. toggleValues flips the shared showValues flag and rebinds only the
 * cards on screen.
 */
package com.privetra.colors.more.gradient;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.colors.AnimateViewHolder;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.money.pay.PayUtil;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorCollection;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.GradientClickListener;
import com.privetra.support.GradientListener;
import com.privetra.support.LongClickDispatcher;
import com.privetra.w.heart.FlutteringLayout;

import java.util.List;

public class GradientAdapter extends RecyclerView.Adapter {

    public final RecyclerView recyclerView;
    public List<MoEntity> items;
    public final int spacing;
    public final int itemWidth;
    public boolean showValues;
    public GradientListener listener;

    public GradientAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        spacing = DisplayUtils.getDimensionPixelSize(R.dimen.space_small_more);

        int screenWidth = DisplayUtils.screenWidth;
        // Leaves room for three spacing widths across the two columns. A 1080 px screen with
        // spacing 24 gives (1080 - 72) / 2 = 504 px per card.
        int restWidth = screenWidth - 3 * spacing;
        itemWidth = restWidth / 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_gradient_item, viewGroup, false);
        return new ColorHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorHolder colorHolder = ((ColorHolder) holder);

        if (items.isEmpty()) {
            return;
        }

        bindHolder(colorHolder, position, true);
    }

    /**
     * animate is false when rebinding for a toggle, so visible cards refresh their content without
     * replaying the entry animation.
     */
    public final void bindHolder(ColorHolder holder, int position, boolean animate) {
        MoEntity entity = items.get(position);

        if (animate) {
            holder.animateTo(position);
        }

        // The entity must be stored before updateIcon runs, because updateIcon reads it to choose
        // the icon.
        holder.entity = entity;

        // The same palette strings feed both the gradient colors and the value labels below.
        int colors[] = ErrorLogger.parseColorArray(entity.palette);

        GradientDrawable drawable = ColorsAppUtil.createGradient(colors);
        holder.background.setBackground(drawable);

        holder.updateIcon();

        // Only custom entries with a non-empty name show it; GONE removes the label from the
        // layout instead of leaving a gap.
        if (entity instanceof MoEntityCustom && !TextUtils.isEmpty(entity.name)) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(entity.name);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        holder.valueView.setTexts(entity.palette);

        holder.valueView.setVisibility(showValues ? View.VISIBLE : View.GONE);

    }

    @Override
    public final int getItemCount() {
        // Null items count as zero, so no binding happens before items is assigned.
        return items == null ? 0 : items.size();
    }

    public final void reportEvent(int event) {
        // Every event is logged under gradient_page, and TrackEvent.class is passed along with the
        // code to build the event data.
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "gradient_page", EventBuilder.build(event, TrackEvent.class));
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ColorHolder colorHolder = ((ColorHolder) holder);
        // Cancels any animation on a card leaving the window, so a recycled holder does not carry
        // it into its next bind.
        colorHolder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(colorHolder);
    }

    public final void toggleValues() {
        if (!showValues) {
            // Turning values on needs tryUseFeature(650) to succeed; turning them off is never
            // blocked.
            if (!PayUtil.tryUseFeature(650)) {
                return;
            }
        }

        showValues = !showValues;

        for (int i = 0; i < items.size(); i++) {
            // Holders that are off screen come back null and are skipped; they read showValues on
            // their next bind.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                ColorHolder holder = (ColorHolder) viewHolder;
                bindHolder(holder, i, false);
            }
        }

    }

    public class ColorHolder extends AnimateViewHolder {

        public static final int FLAGS = 0;
        public final GradientAdapter adapter = GradientAdapter.this;

        public final TextView nameView;
        public final View background;
        public final ImageView likeIcon;
        public final DiagonalLineValue valueView;
        public MoEntity entity;
        public final FlutteringLayout flutter;

        public ColorHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.nameView_);
            View actionView = itemView.findViewById(R.id.edit);
            background = itemView.findViewById(R.id.background_);
            valueView = itemView.findViewById(R.id.valueView_);
            View anchorView = itemView.findViewById(R.id.copy);
            ImageView iconView = itemView.findViewById(R.id.preview);
            likeIcon = itemView.findViewById(R.id.likeIcon_);
            flutter = itemView.findViewById(R.id.flutter_);

            // The cast holds because the view was inflated against the RecyclerView, whose
            // StaggeredGridLayoutManager supplies its own layout params.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();

            lp.width = itemWidth;

            // The ratio falls in [1.4, 1.6), so a 504 px card gets a height of 705 to 806 px. That
            // height stays with the holder for whatever item it later shows.
            double randomRatio = 1.4d + EventBuilder.random.nextFloat() / 5f;
            //设置每一条的高度
            lp.height = (int) (itemWidth * randomRatio);
            //设置底部的间距
            lp.bottomMargin = spacing;

            // Each action gets its own listener, given this holder and an integer code. The
            // preview, copy and like listeners go on each icon's parent, so the whole container
            // takes the tap.
            actionView.setOnClickListener(new GradientClickListener(this, 0));
            itemView.setOnClickListener(new GradientClickListener(this, 1));
            ((ViewGroup) iconView.getParent()).setOnClickListener(new GradientClickListener(this, 2));
            ((ViewGroup) anchorView.getParent()).setOnClickListener(new GradientClickListener(this, 3));

            ((ViewGroup) likeIcon.getParent()).setOnClickListener(new ClickHandler(7, this, itemView));

            itemView.setOnLongClickListener(new LongClickDispatcher(2, this));
        }

        public final void updateIcon() {
            boolean isCustom = this.entity instanceof MoEntityCustom;

            int likeIconId;
            if (isCustom) {
                likeIconId = R.drawable.ic_delete_white_24dp;
            } else {
                // A non-custom entry shows like or unlike depending on whether ColorCollection
                // holds a CDE built from the entry's name and palette.
                boolean contains = ColorCollection.containsColor(new CDE(this.entity.name, this.entity.palette, 2051));
                likeIconId = contains ? R.drawable.ic_like_white : R.drawable.ic_unlike_white;
            }
            this.likeIcon.setImageResource(likeIconId);
        }
    }
}
