/*
 * RecyclerView scroll listener tied to one view and one ScrollbarUpdater; onScrolled fires for
 * each scroll delta, including calls with dx and dy of zero after a layout pass.
 */
package com.privetra.support;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**滑动时恢复不透明并执行回调*/
public final class ScrollHideListener extends RecyclerView.OnScrollListener {
	public final View target;
	public final Runnable action;
	
	@Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		target.setAlpha(1.f);
		
		action.run();
	}
	
	public ScrollHideListener(@NonNull View target, @NonNull ScrollbarUpdater action) {
		this.target = target;
		this.action = action;
	}
}
