/*
 * Binds each MoEntity to a card showing a type icon, a vertical stack of coloured cells, an
 * optional name, and colour labels. The labels show text only in edit mode. Card width comes from
 * the screen width, and each holder draws its own random height once, when it is created. cellAt
 * reuses cells or inflates new ones. bindColors and bindLabels first hide every cell and then show
 * the first palette-length cells again, so a recycled card never keeps extra cells from a longer
 * palette. Edit mode is toggled for the whole adapter and pushed only to holders that are
 * currently on screen.
 */
package com.privetra.colors.more.mul;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privetra.colors.AnimateViewHolder;
import com.privetra.colors.R;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.money.pay.PayUtil;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorHolderClickListener2;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.ColorCollection;
import com.privetra.support.Listener3;
import com.privetra.support.LongClickDispatcher;
import com.privetra.w.heart.FlutteringLayout;

import java.util.List;

public class MultiColorAdapter extends RecyclerView.Adapter
{
    /**
     * When true, each cell shows its formatted colour value, and otherwise the cell text is empty.
     */
    public boolean editMode;
    public final int columnWidth;
    public final int margin;
    public final RecyclerView recyclerView;
    public List<MoEntity> items;
    public Listener3 listener;
    
    public MultiColorAdapter(final RecyclerView recyclerView) {
        this.editMode = false;
        this.recyclerView = recyclerView;
        final int margin = DisplayUtils.getDimensionPixelSize(R.dimen.multi_card_margin);
        // Two columns with three margins: left, middle and right. For example, a 1080 px screen
        // with a 24 px margin gives (1080 - 72) / 2 = 504 px.
        this.columnWidth = (DisplayUtils.screenWidth - 3 * margin) / 2;
        this.margin = margin;
    }
    
    /**
     * Returns the cell at index, or inflates one and appends it. Callers count up from 0, so a
     * missing index always equals the child count and the appended cell lands at that index. The
     * weight is set again on every call because the palette size can differ from the last binding.
     */
    public static TextView cellAt(final LinearLayout layout, final int index, final int count) {
        TextView cell = (TextView)layout.getChildAt(index);
        LinearLayout.LayoutParams layoutParams;
        if (cell == null) {
            // Full width with zero height, so the cell's height comes entirely from its weight.
            layoutParams = new LinearLayout.LayoutParams(-1, 0);
            layoutParams.weight = weightFor(index, count);
            cell = (TextView)LayoutInflater.from(ErrorLogger.appContext).inflate(R.layout.item_multi_cell, null, false);
            layout.addView((View)cell, (ViewGroup.LayoutParams)layoutParams);
        }
        else {
            layoutParams = (LinearLayout.LayoutParams)cell.getLayoutParams();
            layoutParams.weight = weightFor(index, count);
        }
        cell.setVisibility(View.VISIBLE);
        return cell;
    }
    
    // Four-colour palettes get fixed row weights, all others share the height evenly.
    public static int weightFor(final int index, final int count) {
        // The four weights add up to 592, so the last cell takes 242/592, about 41%. Any other
        // count gives weight 1 each, so five cells get a fifth of the height each.
        if (count == 4) {
            if (index == 0) {
                return 90;
            }
            if (index == 1) {
                return 108;
            }
            if (index == 2) {
                return 152;
            }
            if (index == 3) {
                return 242;
            }
        }
        return 1;
    }
    
    /**
     * The event number and the TrackEvent class go to EventBuilder.nameOf, and the result is
     * logged under "mulcolor_page".
     */
    public final void trackEvent(final int event) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "mulcolor_page", EventBuilder.nameOf(event, TrackEvent.class));
    }
    
    public final void toggleEditMode() {
        // Only switching edit mode on goes through PayUtil.tryUseFeature(620). If that returns
        // false, the mode stays off; switching off is never checked.
        if (!this.editMode && !PayUtil.tryUseFeature(620)) {
            return;
        }
        this.editMode ^= true;
        // Off-screen positions have no holder and are skipped; they get the current mode from
        // bindLabels when they are next bound.
        for (int i = 0; i < this.getItemCount(); ++i) {
            final ColorHolder colorHolder = (ColorHolder)this.recyclerView.findViewHolderForAdapterPosition(i);
            if (colorHolder != null) {
                colorHolder.bindLabels();
            }
        }
    }
    
    @Override
    public final int getItemCount() {
        // Before the first list arrives, items is null and the grid counts as empty.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ColorHolder holder = (ColorHolder)viewHolder;
        if (this.items.isEmpty() || holder == null) {
            return;
        }
        final MoEntity entity = this.items.get(position);
        holder.animateTo(position);
        holder.entity = entity;
        holder.bindIcon();
        holder.bindColors();
        // Only custom entities with a non-empty name show a title, and any other entity hides the
        // title view on a reused card.
        if (entity instanceof MoEntityCustom && !TextUtils.isEmpty(entity.name)) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(entity.name);
        }
        else {
            holder.nameView.setVisibility(View.GONE);
        }
        // Runs after bindColors so the labels line up with the cells just shown.
        holder.bindLabels();
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new ColorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_color, viewGroup, false));
    }
    
    @Override
    public final void onViewDetachedFromWindow(final RecyclerView.ViewHolder viewHolder) {
        final ColorHolder colorHolder = (ColorHolder)viewHolder;
        // Stops any animation still running on the card as it leaves the window.
        colorHolder.itemView.clearAnimation();
        super.onViewDetachedFromWindow((RecyclerView.ViewHolder)colorHolder);
    }
    
   
    /**
     * Holds one card's views and its bound entity, and wires every click listener once, when the
     * holder is created.
     */
    public class ColorHolder extends AnimateViewHolder
    {
        public static final int FLAGS = 0;
        public final MultiColorAdapter adapter = MultiColorAdapter.this;
        public final ImageView iconView;
        public final LinearLayout paletteLayout;
        public final TextView nameView;
        public final FlutteringLayout flutterLayout;
        public MoEntity entity;
        
        public ColorHolder(final View view) {
            super(view);
            this.paletteLayout = (LinearLayout)view.findViewById(R.id.palette_cells);
            final ImageView imageView = (ImageView)view.findViewById(R.id.preview);
            final ImageView imageView2 = (ImageView)view.findViewById(R.id.copy);
            this.iconView = (ImageView)view.findViewById(R.id.type_icon);
            this.flutterLayout = (FlutteringLayout)view.findViewById(R.id.flutter_layout);
            this.nameView = (TextView)view.findViewById(R.id.title);
            final View viewById = view.findViewById(R.id.edit);
            final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)this.itemView.getLayoutParams();
            layoutParams.width = MultiColorAdapter.this.columnWidth;
            // Height is width × (1.4 + a random value in [0, 0.2)). For example, width 504 with
            // nextFloat 0.5 gives 1.5 × 504 = 756. The height is fixed per holder, so a recycled
            // card keeps it whatever entity it shows next.
            layoutParams.height = (int)((EventBuilder.random.nextFloat() / 5.0f + 1.4) * layoutParams.width);
            layoutParams.bottomMargin = MultiColorAdapter.this.margin;
            // ColorHolderClickListener2 modes 0 to 3 cover the edit view, the copy and preview
            // parents, and the whole card. The icon parent uses ClickHandler mode 8.
            viewById.setOnClickListener((View.OnClickListener)new ColorHolderClickListener2(this, 0));
            ((ViewGroup)imageView2.getParent()).setOnClickListener((View.OnClickListener)new ColorHolderClickListener2(this, 1));
            ((ViewGroup)imageView.getParent()).setOnClickListener((View.OnClickListener)new ColorHolderClickListener2(this, 2));
            ((ViewGroup)this.iconView.getParent()).setOnClickListener((View.OnClickListener)new ClickHandler(8, this, view));
            this.itemView.setOnClickListener((View.OnClickListener)new ColorHolderClickListener2(this, 3));
            this.itemView.setOnLongClickListener((View.OnLongClickListener)new LongClickDispatcher(3, this));
        }
        
        /**
         * A null or empty palette leaves the cells as they are.
         */
        public final void bindColors() {
            if (this.entity.palette != null) {
                if (this.entity.palette.length >= 1) {
                		final String[] palette = this.entity.palette;
                		final int length = palette.length;
                    final LinearLayout paletteLayout = this.paletteLayout;
                    // Hiding every child first means a shorter palette than the previous binding
                    // leaves no extra cells showing; cellAt makes each cell in use visible again.
                    for (int childCount = paletteLayout.getChildCount(), i = 0; i < childCount; ++i) {
                    	final View child = paletteLayout.getChildAt(i);
                    	child.setVisibility(View.GONE);
                    }
                    int j = 0;
                    while (j < length) {
                    	final TextView cell = MultiColorAdapter.cellAt(paletteLayout, j, length);
                    	// Color.parseColor throws IllegalArgumentException for a string it cannot
                    	// parse.
                    	cell.setBackgroundColor(Color.parseColor(palette[j]));
                    	++j;
                    }
                }
            }
        }
        
        public final void bindLabels() {
        	if (this.entity.palette != null) {
        		if (this.entity.palette.length >= 1) {
        			final String[] mPalette = this.entity.palette;
					final int length = mPalette.length;
					final LinearLayout paletteLayout = this.paletteLayout;
					for (int j = 0; j < paletteLayout.getChildCount(); j++) {
						paletteLayout.getChildAt(j).setVisibility(View.GONE);
					}
					for (int j = 0; j < length; j++) {
						// In edit mode the text is AppUtils.formatColor(value, false), and
						// otherwise an empty string clears any earlier label.
						final String _text = editMode ? AppUtils.formatColor(mPalette[j], false) : "";
						cellAt(paletteLayout, j, length).setText(_text);
					}
                }
            }
        }
        
        public final void bindIcon() {
            int iconRes;
            // Custom entities always get their own icon. Otherwise the icon depends on whether
            // ColorCollection already contains this name and palette.
            if (this.entity instanceof MoEntityCustom) {
                iconRes = R.drawable.ic_menu;
            }
            else if (ColorCollection.containsColor(new CDE(this.entity.name, this.entity.palette, 2050))) {
                iconRes = R.drawable.ic_collected;
            }
            else {
                iconRes = R.drawable.ic_collect;
            }
            this.iconView.setImageResource(iconRes);
        }
    }
}
