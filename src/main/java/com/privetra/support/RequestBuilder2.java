/*
 * Collects optional collaborators for an ImageLoader. In build, each one left null gets a default
 * before a Dispatcher is wired over the HTTP downloader, bitmap cache and executor.
 */
package com.privetra.support;

import android.app.Application;
import android.content.Context;

public final class RequestBuilder2 {

  public final Context appContext;
  public BitmapCache storage;
  public ConditionChecker defaultFactory;
  public PriorityExecutor sessionStore;
  public CachedOkHttpDownloader httpClient;

  public RequestBuilder2(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Context must not be null.");
    }
    // An Application is kept as is; any other context is replaced by its application context.
    this.appContext = context instanceof Application ? context : context.getApplicationContext();
  }

  /** Create the {@link ImageLoader} instance. */
  public ImageLoader build() {
    Context context = appContext;

    if (httpClient == null) {
      try {
        // Probes for the OkHttp client class; if it is absent, build fails with a RuntimeException
        // instead of creating the downloader.
        Class.forName("okhttp3.OkHttpClient");
        httpClient = new CachedOkHttpDownloader(context);
      } catch (ClassNotFoundException e) {
        throw new RuntimeException("okhttp3 Not found");
      }
    }
    if (storage == null) {
      storage = new BitmapCache(context);
    }
    if (sessionStore == null) {
      sessionStore = new PriorityExecutor();
    }
    if (defaultFactory == null) {
      defaultFactory = Defaults5.POOL;
    }

    PicassoStats stats = new PicassoStats(storage);
    Dispatcher dispatcher =
        new Dispatcher(context, sessionStore, ImageLoader.MAIN_HANDLER, httpClient, storage, stats);

    return new ImageLoader(context, dispatcher, storage, null, defaultFactory, stats);
  }
}
