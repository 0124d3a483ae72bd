/*
 * Click listener for a RectImageAdapter color holder that records an analytics event through the
 * holder's adapter and then runs the supplied task.
 */
package com.privetra.support;

import android.view.View;

import androidx.annotation.NonNull;

import com.privetra.colors.more.rec.RectImageAdapter;

public final class ColorHolderClickListener3 implements View.OnClickListener {
	public final int type;
	public final RectImageAdapter.ColorHolder holder;
	public final Runnable callback;
	
	@Override public void onClick(@SuppressWarnings("unused") View view) {
		RectImageAdapter.ColorHolder holder0 = holder;
		Runnable callback0 = callback;
		// Type 0 logs event 510 and any other type logs 500; in both cases the callback runs after
		// the event is recorded.
		switch (type) {
			case 0:
				holder0.adapter.trackEvent(510);
				callback0.run();
				return;
			default:
				holder0.adapter.trackEvent(500);
				callback0.run();
		}
	}
	
	public ColorHolderClickListener3(@NonNull RectImageAdapter.ColorHolder holder,
		@NonNull ColorHolderTask callback, int type) {
		this.type = type;
		this.holder = holder;
		this.callback = callback;
	}
}
