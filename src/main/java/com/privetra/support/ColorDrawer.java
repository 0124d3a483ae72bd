/*
 * Contract for something that paints a row of colors onto a Canvas, given how many colors there
 * are and which one is selected, and reports its own height.
 */
package com.privetra.support;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ColorDrawer {
	void draw(@NonNull Canvas canvas, @NonNull Paint paint, int colorCount, int selected);
	
	int getHeight();
	
	void setCount(int colorCount);
	
	void setCallback(@Nullable Callback4 callback);
}
