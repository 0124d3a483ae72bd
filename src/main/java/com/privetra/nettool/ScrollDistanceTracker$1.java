/*
 * A single Runnable that does one of several jobs, chosen by type and bound to the target it
 * casts. Types 0 and 3 poll a scroll position every 60 ms until it stops and then classify the
 * gesture. Type 4 keeps a drag-select list scrolling every 25 ms, 5 is a delayed long-press check
 * on a tag view, and 6 is a roughly 16 ms animation loop. Types 1 and 2 are one-shot calls, and
 * any other type trims and compacts a DiskLruCache. Repeating types re-post this same instance, so
 * they stop only when a flag changes or the posts are removed.
 */
package com.privetra.nettool;

import android.view.ViewParent;

import com.alipay.sdk.m.b0.d;
import com.privetra.support.DiskLruCache;
import com.privetra.support.ScrollTracker;
import com.privetra.support.ActionListener;
import com.privetra.support.WaveView2;
import com.privetra.support.Toaster;
import com.privetra.support.TagItemView;
import com.privetra.picker.DragSelectRecyclerView;
import com.privetra.w.tagview.TagContainerLayout;

import java.io.IOException;

import okio.Okio;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class ScrollDistanceTracker$1 implements Runnable {
    /**
     * Selects the branch in run; target must be an instance of the class that branch casts to, or
     * a ClassCastException follows.
     */
    public int type;
    public final Object target;

    public ScrollDistanceTracker$1(int t,Object target) {
        this.type = t;
        this.target = target;
    }


    /**
     * Holds the cache's monitor for the whole cleanup and does nothing when the cache is not
     * initialized or is already closed.
     */
    private void flushSafely() {
        synchronized (((DiskLruCache)this.target)) {
            if (!((DiskLruCache)this.target).initialized | ((DiskLruCache)this.target).closed) {
                return;
            }

            // A trim failure is recorded in a flag rather than rethrown, so the journal step below
            // still runs.
            try {
                ((DiskLruCache)this.target).trimToSize();
            } catch (IOException ignored) {
                ((DiskLruCache)this.target).mostRecentTrimFailed = true;
            }

            try {
                // A successful rebuild resets redundantOpCount to 0. If the rebuild throws, the
                // flag is set and journalWriter becomes a buffered Okio blackhole sink, so later
                // journal writes are discarded instead of failing.
                if (((DiskLruCache)this.target).journalRebuildRequired()) {
                    ((DiskLruCache)this.target).rebuildJournal();
                    ((DiskLruCache)this.target).redundantOpCount = 0;
                }
            } catch (IOException ignored) {
                ((DiskLruCache)this.target).mostRecentRebuildFailed = true;
                ((DiskLruCache)this.target).journalWriter = Okio.buffer(Okio.blackhole());
            }

        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ScrollTracker tracker = (ScrollTracker) target;
                if (tracker.scrollView != null) {
                    int currentY = tracker.scrollView.getScrollY();
                    // Two equal readings 60 ms apart mean scrolling has stopped; otherwise the
                    // position is stored and the poll is posted again.
                    if (tracker.lastScrollY == currentY) {
                        tracker.pending = false;
                        // 60 is taken off because the stop is confirmed one poll after motion
                        // ended; clamping to 1 keeps the division below positive and non-zero.
                        long dur = System.currentTimeMillis() - tracker.lastTime - 60;
                        if (dur <= 0) dur = 1;
                        int dist = Math.abs(currentY - tracker.idleTicks);
                        // Fast means more than half the screen in under 250 ms, or over 2.5 px per
                        // ms. For example, 300 px in 100 ms gives 3.0 and counts as fast, while a
                        // distance of 10 px or less increments neither counter.
                        boolean isFast = ((float) dist / tracker.screenHeight > 0.5f && dur < 250) || (float) dist / dur > 2.5f;
                        if (isFast) tracker.scrollDistance++;
                        else if (dist > 10) tracker.totalDistance++;
                        // -1 makes the next poll cycle begin by storing a fresh position instead
                        // of matching the old one.
                        tracker.lastScrollY = -1;
                    } else {
                        tracker.lastScrollY = currentY;
                        tracker.handler.postDelayed(this, 60);
                    }
                }
                return;
            }
            case 1:
                ((d) target).I.finish();
                break;
            case 2: {
                try {
                    // Exceptions from the upload are logged through Toaster and do not leave run.
                    NoSubscriberEvent.uploadNewestLog(((NoSubscriberEvent)target));
                } catch (Exception e) {
                    Toaster.logException(e);
                }
                break;
            }
            case 3: {
                WebViewActivity act = (WebViewActivity) target;
                if (act.webView != null) {
                    int currentY = act.webView.getScrollY();
                    // Uses the same settle test as type 0, but the classification is done by
                    // WebViewActivity.recordScroll(false).
                    if (act.pendingScrollY == currentY) {
                        act.recordScroll(false);
                    } else {
                        act.pendingScrollY = currentY;
                        act.mainHandler.postDelayed(this, 60);
                    }
                }
                return;
            }
            case 4: {
                DragSelectRecyclerView view = (DragSelectRecyclerView) target;
                // Stops when handler is null. Each tick scrolls by scrollSpeed px and re-posts 25
                // ms later while a direction flag is set, so clearing both flags ends the loop.
                if(view.handler==null)break;
                if(view.scrollingUp) {
                    view.scrollBy(0, -view.scrollSpeed);
                    view.handler.postDelayed(this,25);
                }
                else if(view.scrollingDown) {
                    view.scrollBy(0, view.scrollSpeed);
                    view.handler.postDelayed(this,25);
                }
            }
            break;
            case 5: {
                ActionListener listener;
                TagItemView view = (TagItemView) target;
                // Acts only if the touch has neither moved nor been released and the parent
                // TagContainerLayout reports state 0. longClicked is set before onQuery receives
                // the tag text.
                if(!view.moved&&!view.released) {
                    ViewParent parent = view.getParent();
                    if(parent instanceof TagContainerLayout&&((TagContainerLayout)parent).getTagViewState() == 0) {
                        view.longClicked =true;
                        listener = view.listener;
                        ((Integer) view.getTag()).intValue();
                        listener.onQuery(view.getText());
                    }
                }
                break;
            }
            case 6: {
                WaveView2 view = (WaveView2) target;
                synchronized (view) {
                    long time = System.currentTimeMillis();
                    WaveView2.advance(view);
                    view.invalidate();
                    // Aims the next frame 16 ms after this one began: if advance and invalidate
                    // took 5 ms, the delay is 11, and an overrun is clamped to 0.
                    time = (time + 16) - System.currentTimeMillis();
                    view.postDelayed(this, (time < 0) ? (0) : (time));
                }
                break;

            }
            default: {
                this.flushSafely();
                break;
            }
        }
    }

    /**
     * Shortcut for the type 6 frame loop on a WaveView2.
     */
    public ScrollDistanceTracker$1(WaveView2 view) {
        this(6, view);
    }
}
