/*
 * Fills a RectImageAdapter in two steps. load() replaces the adapter's list with data for the last
 * saved category and returns the created recs; onEvent then puts those recs at the head of the
 * list and refreshes the adapter.
 */
package com.privetra.support;

import com.privetra.colors.more.rec.RectImageAdapter;

import java.util.List;

public final class RectImageLoader implements DataLoader, Callback3 {

	public final RectImageAdapter adapter;

	@Override
	public Object load() {
		// The category comes from preference "rec_image_last_category" and defaults to 0.
		adapter.entries = adapter.result.getData(com.privetra.colors.ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getInt("rec_image_last_category", 0));
		return ColorFavorites.getCreatedRecs();
	}

	public RectImageLoader(RectImageAdapter recImageAdapter) {
		this.adapter = recImageAdapter;
	}

	@Override
	public void onEvent(Object obj) {
		List list = (List) obj;
		RectImageAdapter recImageAdapter = this.adapter;
		// The adapter is refreshed even when there is nothing to prepend.
		if (!ListUtils.isEmptyCollection(list)) {
			recImageAdapter.entries.addAll(0, list);
		}
		recImageAdapter.notifyDataSetChanged();
	}
}
