/*
 * Re-blurs a source bitmap each time a seek bar moves and shows the result in a TouchImageView,
 * then reports code 4 to the callback when the user lets go. A progress change copies the pixels
 * into one int array and runs two rounds of StackBlurTask jobs on the shared BlurExecutor. The
 * whole first round finishes before the second starts, and the array is then wrapped in a new
 * ARGB_8888 bitmap.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.privetra.w.other.TouchImageView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class BitmapBlurListener extends OnSeekBarChangeAdapter {

	public final TouchImageView view;
	public final Bitmap bitmap;
	public final IntCallback listener;

	public BitmapBlurListener(Bitmap bitmap, TouchImageView touchImageView, QualityMenuListener photoEditor) {
		this.bitmap = bitmap;
		this.view = touchImageView;
		this.listener = photoEditor;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap bitmap2 = this.bitmap;
		// A null or recycled source clears the image instead of reading its pixels.
		if (bitmap2 == null || bitmap2.isRecycled()) {
			view.setImageBitmap(null);
			return;
		}
		// Progress below 1 skips blurring and shows the source unchanged; otherwise the progress
		// value is handed to every task.
		if (i >= 1) {
			int width = bitmap2.getWidth();
			int height = bitmap2.getHeight();
			// One shared buffer holds width*height pixels, e.g. 5000 ints for a 100x50 bitmap;
			// every task gets this array plus its own index out of threadCount.
			int[] pixels = new int[(width * height)];
			bitmap2.getPixels(pixels, 0, width, 0, 0, width, height);
			int threadCount = BlurExecutor.threadCount;
			ArrayList arrayList = new ArrayList(threadCount);
			ArrayList arrayList2 = new ArrayList(threadCount);
			int i3 = 0;
			// Two passes, each split across the worker threads
			while (i3 < threadCount) {
				arrayList.add(new StackBlurTask(pixels, width, height, i, threadCount, i3, 1));
				arrayList2.add(new StackBlurTask(pixels, width, height, i, threadCount, i3, 2));
				i3++;
			}
			try {
				ExecutorService executorService = BlurExecutor.executor;
				// invokeAll blocks until every pass-1 task ends, so pass 2 only starts on fully
				// processed pixels.
				executorService.invokeAll(arrayList);
				executorService.invokeAll(arrayList2);
			} catch (InterruptedException e) {
				view.setImageBitmap(null);
				return;
			}
			try {
				// If creation fails, bitmap2 still points at the source, so the unblurred image is
				// shown.
				bitmap2 = Bitmap.createBitmap(pixels, width, height, config);
			} catch (Throwable ignored) {
			}
		}
		view.setImageBitmap(bitmap2);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.listener.onResult(4);
	}
}
