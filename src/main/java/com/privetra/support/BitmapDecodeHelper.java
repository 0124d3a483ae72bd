/*
 * Abstract base for image request handlers, with two static helpers for BitmapFactory decoding.
 * Subclasses choose requests through canHandle and produce results through decode.
 * buildDecodeOptions sets inJustDecodeBounds when the request has a target size, so the caller
 * first reads only the bounds. computeSampleSize then sets inSampleSize and clears that flag for
 * the real decode.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Base class for image request handlers.
 */
public abstract class BitmapDecodeHelper {

	/**
	 * Downscales only when the source exceeds the target in either dimension; otherwise the sample
	 * size is 1. A zero target dimension means only the other one counts. Example: a 4000x3000
	 * source with a 1000x1000 target gives ratios 4 and 3, so centerInside picks 4 and other
	 * requests pick 3.
	 */
	public static void computeSampleSize(int targetWidth,
			int targetHeight,
			int outWidth,
			int outHeight,
			BitmapFactory.Options options,
			ImageRequest request) {
		int sampleSize;

		if (outWidth > targetWidth || outHeight > targetHeight) {
			if (targetHeight == 0) {
				sampleSize = (int) Math.floor(outWidth / (float) targetWidth);
			} else if (targetWidth == 0) {
				sampleSize = (int) Math.floor(outHeight / (float) targetHeight);
			} else {
				int widthRatio = (int) Math.floor((float) outWidth / (float) targetWidth);
				int heightRatio = (int) Math.floor((float) outHeight / (float) targetHeight);
				sampleSize = (request.centerInside ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio));
			}
		} else {
			sampleSize = 1;
		}

		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
	}

	/**
	 * The default priority is 0; subclasses may override it.
	 */
	public int getPriority() {
		return 0;
	}

	public abstract boolean canHandle(ImageRequest request);

	/**
	 * By default no network is allowed; subclasses override this to opt in.
	 */
	public boolean isAllowedOn(NetworkInfo networkinfo) {
		return false;
	}

	public abstract DecodeResult decode(ImageRequest request)
			throws IOException;

	public static BitmapFactory.Options buildDecodeOptions(ImageRequest request) {
		boolean hasSize = request.hasSize();
		Bitmap.Config config = request.config;
		boolean hasConfig = config != null;
		boolean purgeable = request.purgeable;
		// Stays null when the request has no size, no config and no purgeable flag, so callers
		// must accept null options.
		BitmapFactory.Options options = null;
		if (hasSize || hasConfig || purgeable) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = hasSize;
			options.inInputShareable = purgeable;
			options.inPurgeable = purgeable;

			if (hasConfig) {
				options.inPreferredConfig = config;
			}
		}
		return options;
	}
}
