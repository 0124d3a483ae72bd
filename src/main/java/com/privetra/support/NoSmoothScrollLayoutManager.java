/*
 * Abstract LinearLayoutManager whose smoothScrollToPosition always throws a NullPointerException
 * instead of scrolling and cannot be overridden by subclasses.
 */
package com.privetra.support;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NoSmoothScrollLayoutManager extends LinearLayoutManager {
	
	@Override
	public final void smoothScrollToPosition(@NonNull RecyclerView recyclerView,
		@NonNull RecyclerView.State state, int position) {
		throw null;
	}
	
	protected NoSmoothScrollLayoutManager() {super(null);}
}
