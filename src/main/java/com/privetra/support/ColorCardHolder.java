/*
 * Lays out a grid item holding six colour cards: the constructor stretches the item to the display
 * width less two margins and calls bindCard once per card container, each with a fixed pair of
 * colour strings. bindCard finds each card and its overlay through ids that subclasses supply,
 * sizes both from half the adapter's cell width, rounds their corners, fills the card with the
 * first colour and gives the overlay a gradient built by the subclass. The abstract getters run
 * from the base constructor, before any subclass field is set, so they must not depend on subclass
 * fields.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privetra.colors.R;
import com.privetra.colors.morandi.MorandiAdapter;
import com.privetra.colors.widget.CanSaveBitmapRoundCornerView;

public abstract class ColorCardHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_MODE = 0;
	public final int sixtyPx = DisplayUtils.dpToPx(60);

	public final LinearLayout container;

	public ColorCardHolder(MorandiAdapter morandiAdapter, View view) {
		super(view);
		container = view.findViewById(R.id.container);
		// The item's layout params are cast to GridLayoutManager's, so the holder works only
		// inside a grid layout; its width is the full display width minus margin15 on each side.
		Context context = ErrorLogger.appContext;
		((GridLayoutManager.LayoutParams) view.getLayoutParams()).width = context.getResources()
			.getDisplayMetrics().widthPixels - DisplayUtils.getDimensionPixelSize(R.dimen.margin15) * 2;
		int cellWidth = morandiAdapter.cellWidth / 2;
		bindCard(R.id.container1, cellWidth, "#BFB1CC", "#B65274");
		bindCard(R.id.container2, cellWidth, "#AEC6D4", "#6E8ADE");
		bindCard(R.id.container3, cellWidth, "#ADC7AF", "#86D782");
		bindCard(R.id.container4, cellWidth, "#D6C9AD", "#CF8E61");
		bindCard(R.id.container5, cellWidth, "#DEBDB6", "#C693AC");
		bindCard(R.id.container6, cellWidth, "#D9BDC5", "#C0ACF5");
    }

	public final void bindCard(int viewId, int cellWidth, String startColor, String endColor) {
		// i is 80% of the halved cell width and drives every size and the corner radius; for
		// example, an adapter cellWidth of 200 gives 100 here, i of 80, a card 160 wide and 320 to
		// 479 tall, and an overlay 160 by 176.
		int i = (int) (cellWidth * 0.8);
		CanSaveBitmapRoundCornerView cardView = itemView.findViewById(viewId)
			.findViewById(getCardViewId());
		CanSaveBitmapRoundCornerView overlay = itemView.findViewById(viewId)
			.findViewById(getOverlayViewId());

		{
			ViewParent parent = overlay.getParent();
			// A shimmer is set up only when the view sits directly in a ShimmerFrameLayout. Only
			// the overlay's shimmer is also started.
			if (parent instanceof ShimmerFrameLayout) {
				((ShimmerFrameLayout) parent).setShimmer(new ShimmerBuilder()
					.setBaseAlpha(0.8F).setHighlightAlpha(0.7F).setDirection(1).setShape(1).build());
				((ShimmerFrameLayout) parent).startShimmer();
			}
			parent = cardView.getParent();
			if (parent instanceof ShimmerFrameLayout) {
				((ShimmerFrameLayout) parent).setShimmer(new ShimmerBuilder().setHighlightAlpha(1F).build());
			}
		}

		overlay.setOnClickListener(new ClickDispatcher(viewId, 1, this));

		// The card gets a random height between twice and three times its width.
		cardView.getLayoutParams().width = 2 * i;
		cardView.getLayoutParams().height =
			2 * i + 2 * i + EventBuilder.random.nextInt(2 * i);
		overlay.getLayoutParams().width = 2 * i;
		// The overlay is 10% taller than it is wide, truncated to an int.
		overlay.getLayoutParams().height = (int) (2 * i * 1.1);
		int startColorInt = Color.parseColor(startColor);
		cardView.setRoundMode(getRoundMode());
		cardView.setBackground(startColorInt);
		overlay.setBackground(createGradient(startColorInt, endColor));
		cardView.setCorners(i);
		overlay.setCorners(i);
	}

	public abstract IntCallback getCardData();

	public abstract int getOverlayViewId();

	public abstract int[] createGradient(int startColor, String endColor);

	public abstract int getCardViewId();

	public abstract int getRoundMode();

}
