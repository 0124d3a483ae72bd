/*
 * Builds an OkHttpClient whose HTTP response cache lives in a picasso-cache folder under the app
 * cache directory, sized from the total space of the volume that holds it.
 */
package com.privetra.support;

import android.content.Context;
import android.os.StatFs;

import androidx.annotation.NonNull;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CachedOkHttpDownloader implements Cache2 {
	public final OkHttpClient client;
	
	public CachedOkHttpDownloader(@NonNull Context context) {
		File file = new File(context.getCacheDir(), "picasso-cache");
		if (!file.exists()) {
			//noinspection ResultOfMethodCallIgnored
			file.mkdirs();
		}
		long maxSize = 5242880L;
		try {
			StatFs statFs = new StatFs(file.getAbsolutePath());
			// Total bytes of the volume divided by 50, about 2%; if StatFs throws
			// IllegalArgumentException for the path, the 5 MiB starting value is kept.
			maxSize = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50L;
		} catch (IllegalArgumentException ignored) {
		}
		// Clamps the size to between 5 and 50 MiB: e.g. a 32 GiB volume gives about 655 MiB, which
		// is cut to 50 MiB, while a tiny volume is raised to 5 MiB.
		maxSize = Math.max(Math.min(maxSize, 50 * 1024 * 1024), 5 * 1024 * 1024);
		client = new OkHttpClient.Builder().cache(new Cache(file, maxSize)).build();
		client.cache();
	}
}
