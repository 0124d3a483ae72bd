/*
 * WebView that reports scroll changes to a WebViewActivity, reached by casting the listener to
 * CallbackDispatcher and its target to WebViewActivity. On the first change of a gesture it
 * records the starting offset and time. On every change it reschedules the activity's
 * end-of-scroll check 60 ms later, so the check runs only after scrolling pauses.
 */
package com.privetra.support;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.privetra.nettool.ScrollDistanceTracker$1;
import com.privetra.nettool.WebViewActivity;

public final class ScrollListenerWebView extends WebView {
  /**
   * While null, scroll changes reach only the WebView itself.
   */
  public Marker10 scrollListener;
  public ScrollListenerWebView(Context context) {
    super(context);
  }

  public void setCustomScrollListener(Marker10 scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    Marker10 listener = scrollListener;
    if (listener != null) {
      WebViewActivity activity = (WebViewActivity)((CallbackDispatcher)listener).target;
      // Remember where and when the scroll gesture began
      if (!activity.scrollPending) {
        activity.scrollPending = true;
        activity.lastScrollY = oldt;
        activity.scrollStartTime = System.currentTimeMillis();
      }
      // Restart the check that detects the end of scrolling
      Handler handler = activity.mainHandler;
      ScrollDistanceTracker$1 scrollEndCheck = activity.scrollTracker;
      handler.removeCallbacks(scrollEndCheck);
      handler.postDelayed(scrollEndCheck, 60L);
    }
  }
}
