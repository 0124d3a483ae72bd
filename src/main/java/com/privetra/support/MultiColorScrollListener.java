/*
 * Hides MultiColorActivity's action bar while the list scrolls down. Any other scroll shows it,
 * clears pending presenter callbacks from uiHandler and schedules the presenter again after 10000
 * ms.
 */
package com.privetra.support;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.more.mul.MultiColorActivity;

public final class MultiColorScrollListener extends RecyclerView.OnScrollListener {
	public final MultiColorActivity activity;

	@Override
	public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
		MultiColorActivity multiColorActivity = this.activity;
		if (i2 > 0) {
			multiColorActivity.hideActionBar();
			return;
		}
		multiColorActivity.showActionBar();
		multiColorActivity.uiHandler.removeCallbacks(multiColorActivity.presenter);
		multiColorActivity.runDelayed(10000, multiColorActivity.presenter);
	}

	public MultiColorScrollListener(MultiColorActivity multiColorActivity) {
		this.activity = multiColorActivity;
	}
}
