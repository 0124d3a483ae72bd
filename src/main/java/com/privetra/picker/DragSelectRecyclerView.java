/*
 * A RecyclerView that, while the dragging flag is set, turns finger moves into range selection on
 * its DragSelectRecyclerViewAdapter and auto-scrolls when the finger sits in a band near the top
 * or bottom edge. The constructor reads the band size and paddings from styled attributes,
 * onMeasure turns them into four y-bounds, and dispatchTouchEvent uses those bounds to post or
 * cancel scrollTracker on handler. dispatchTouchEvent also calls the adapter's setSelected across
 * the span between anchorPosition and the touched item. Nothing in this class sets dragging to
 * true, so a caller must set it and anchorPosition before moves select anything; ACTION_UP clears
 * dragging.
 */
package com.privetra.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.nettool.ScrollDistanceTracker$1;
import com.privetra.support.PayloadMarker;
import com.privetra.support.TimedHandler2;

public class DragSelectRecyclerView extends RecyclerView {

    /**
     * anchorPosition is the item the drag started from, minSelected and maxSelected hold the
     * widest span reached so far, and lastPosition remembers the last item handled so repeated
     * moves over one item do no work.
     */
    public int anchorPosition;
    public int lastPosition = -1;
    public boolean dragging;
    public int minSelected;
    public int maxSelected;

    /**
     * The zone fields are pixel y-ranges inside this view, filled by onMeasure; a scrollZoneSize
     * of -1 turns edge scrolling off in both onMeasure and dispatchTouchEvent.
     */
    public int scrollSpeed;
    public int scrollZoneSize;
    public int topZoneTop;
    public int topZoneBottom;
    public int bottomZoneTop;
    public int bottomZoneBottom;
    public int topPadding;
    public int bottomPadding;
    public boolean scrollingUp;
    public boolean scrollingDown;

    public int columnCount;
    public int maxSelectCount;
    public boolean dragSelectEnabled;

    /**
     * scrollTracker is posted on handler when the finger enters an edge band, and removed when the
     * finger leaves the band or lifts.
     */
    public final ScrollDistanceTracker$1 scrollTracker = new ScrollDistanceTracker$1(4, this);
    public DragSelectRecyclerViewAdapter adapter;
    public TimedHandler2 handler = new TimedHandler2();

    public DragSelectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The dimension resource is the band size used when there are no attributes or the size
        // attribute is absent.
        int defaultZoneSize = context.getResources().getDimensionPixelSize(R.dimen.drag_select_scroll_zone);

        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATTRS, 0, 0);
            try {
                // Missing attributes fall back to 1 column, 10 maximum selections and drag select
                // off.
                columnCount = ta.getInteger(5, 1);
                maxSelectCount = ta.getInteger(6, 10);
                dragSelectEnabled = ta.getBoolean(4, false);
                final boolean hasZone = ta.getBoolean(0, true);
                if (!hasZone) {
                    // With the zone flag off, size and both paddings become -1, which disables
                    // edge scrolling.
                    scrollZoneSize = topPadding = bottomPadding = -1;
                } else {
                    scrollZoneSize = ta.getDimensionPixelSize(1, defaultZoneSize);
                    topPadding = ta.getDimensionPixelSize(3, 0);
                    bottomPadding = ta.getDimensionPixelSize(2, 0);
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a getter throws.
                ta.recycle();
            }
        } else {
            // Without attributes the paddings keep their default 0, so the bands sit flush with
            // the view edges.
            scrollZoneSize = defaultZoneSize;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // With no adapter or no items, touches go through normal dispatch.
        if (adapter == null || adapter.getItemCount() == 0) {
            return super.dispatchTouchEvent(event);
        }
        if (!dragging)
            return super.dispatchTouchEvent(event);

        int position;
        // The child under the finger is mapped to its adapter position through the ViewHolder
        // stored as its tag by DragSelectRecyclerViewAdapter.onBindViewHolder. A touch over no
        // child gets NO_POSITION - 1, which is -2, a sentinel kept apart from NO_POSITION.
        final View v = findChildViewUnder(event.getX(), event.getY());
        if (v == null) {
            position = RecyclerView.NO_POSITION - 1;
        } else {
            if (v.getTag() == null || !(v.getTag() instanceof ViewHolder))
                throw new IllegalStateException("Make sure your adapter makes a call to super.onBindViewHolder(), and doesn't override itemView tags.");
            final ViewHolder holder = (ViewHolder) v.getTag();
            position = holder.getAdapterPosition();
        }

        // Lifting the finger ends the drag, stops scrolling and consumes the event; lastPosition
        // is left as is.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            scrollingUp = false;
            scrollingDown = false;
            handler.removeCallbacks(scrollTracker);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollZoneSize > -1) {
                if (event.getY() >= topZoneTop && event.getY() <= topZoneBottom) {
                    scrollingDown = false;
                    if (!scrollingUp) {
                        scrollingUp = true;
                        handler.removeCallbacks(scrollTracker);
                        // The tracker is reposted with a 25 ms delay only when the finger first
                        // enters the band, so further moves inside the band do not restart it.
                        handler.postDelayed(scrollTracker, 25);
                    }
                    // The speed grows toward the outer edge: with a band from 0 to 100, y = 20
                    // gives (100 - 20) / 2 = 40, and y = 90 gives 5.
                    scrollSpeed = (int) (topZoneBottom - topZoneTop - (event.getY() - topZoneTop)) / 2;
                } else if (event.getY() >= bottomZoneTop && event.getY() <= bottomZoneBottom) {
                    scrollingUp = false;
                    if (!scrollingDown) {
                        scrollingDown = true;
                        handler.removeCallbacks(scrollTracker);
                        handler.postDelayed(scrollTracker, 25);
                    }
                    // The expression reduces to (y - bottomZoneTop) / 2, so with bottomZoneTop =
                    // 900, y = 960 gives 30, growing toward the bottom edge.
                    scrollSpeed = (int) (event.getY() + bottomZoneBottom - (bottomZoneTop + bottomZoneBottom)) / 2;
                } else if (scrollingUp || scrollingDown) {
                    handler.removeCallbacks(scrollTracker);
                    scrollingUp = false;
                    scrollingDown = false;
                }
            }

            // Moves over no item or over the item already handled are consumed without touching
            // the selection.
            if (position == RecyclerView.NO_POSITION - 1 || lastPosition == position) {
                return true;
            } else {
                lastPosition = position;
            }
            // When a span bound holds NO_POSITION, it is rebuilt from the anchor and the current
            // position.
            if (minSelected == RecyclerView.NO_POSITION)
                minSelected = Math.min(position, anchorPosition);
            if (maxSelected == RecyclerView.NO_POSITION)
                maxSelected = Math.max(position, anchorPosition);

            if (position > maxSelected) {
                maxSelected = position;
            }
            //If new min has been breached
            if (position < minSelected) {
                minSelected = position;
            }
            DragSelectRecyclerViewAdapter selectAdapter = adapter;
            if (selectAdapter != null) {
                int anchor = anchorPosition;
                int from = minSelected;
                int to = maxSelected;
                int maxCount = selectAdapter.maxSelectCount;
                // Each branch calls setSelected with selecting to extend the span, or with
                // !selecting to undo items the finger has moved back over.
                if (position < anchor) {
                    //Selections are growing upwards
                    if (from < position) {
                        //The finger moved back down, de-select the items above it
                        for (; from < position; from++)
                            selectAdapter.setSelected(from, !selectAdapter.selecting);
                    } else {
                        // The cap limits the new span to maxCount items: anchor 20, position 5,
                        // maxCount 10 gives anchor 15, so items 5 to 14 are set.
                        if (anchor - position >= maxCount)
                            anchor = position + maxCount;
                        for (int i = position; i < anchor; i++)
                            selectAdapter.setSelected(i, selectAdapter.selecting);
                    }
                } else if (position > anchor) {
                    //Selections are growing downwards
                    if (to > position) {
                        //The finger moved back up, de-select the items below it
                        int i = position;
                        // Example: anchor 3, span end 9, finger back at 6: items 7, 8 and 9 are
                        // undone.
                        while (++i <= to)
                            selectAdapter.setSelected(i, !selectAdapter.selecting);
                    } else {
                        // The pre-increment skips the anchor itself. With anchor 0, position 15
                        // and maxCount 10, anchor becomes 5, so items 6 to 15 are set, ten items.
                        if (position - anchor >= maxCount)
                            anchor = position - maxCount;
                        while (++anchor <= position)
                            selectAdapter.setSelected(anchor, selectAdapter.selecting);
                    }
                } else if (position == anchor) {
                    //Back on the anchor, de-select everything except the anchor
                    if (anchor == from) {
                        // When the span starts at the anchor, both ends move up by one so the loop
                        // skips the anchor but still reaches the old top end: from 4 and to 8 undo
                        // items 5 to 8.
                        from++;
                        to++;
                    }
                    for (; from < to; from++)
                        selectAdapter.setSelected(from, !selectAdapter.selecting);
                }
            }
            // Returning to the anchor collapses the span to that single item.
            if (anchorPosition == position) {
                minSelected = position;
                maxSelected = position;
            }
            return true;
        }

        // Down, cancel and other actions go through normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Example: measured height 1000, band 100, paddings 0 give a top band from 0 to 100 and a
        // bottom band from 900 to 1000.
        if (scrollZoneSize > -1) {
            topZoneTop = topPadding;
            topZoneBottom = topZoneTop + scrollZoneSize;
            bottomZoneTop = getMeasuredHeight() - scrollZoneSize - bottomPadding;
            bottomZoneBottom = getMeasuredHeight() - bottomPadding;
            getMeasuredHeight();
        }
    }

    @Deprecated
    @Override
    public void setAdapter(Adapter adapter) {
        // Only DragSelectRecyclerViewAdapter is accepted, so the typed adapter field stays in step
        // with the real adapter; any other adapter throws.
        if (adapter instanceof DragSelectRecyclerViewAdapter) {
            setAdapter((DragSelectRecyclerViewAdapter) adapter);
        } else {
            throw new IllegalArgumentException("Adapter must be a DragSelectRecyclerViewAdapter.");
        }
    }

    /**
     * The typed reference is what dispatchTouchEvent reads; setting null routes touches back to
     * normal dispatch.
     */
    public void setAdapter(DragSelectRecyclerViewAdapter<?> adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * This stores only the view's field; the per-drag cap in dispatchTouchEvent comes from the
     * adapter's own final maxSelectCount.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setFingerListener(@Nullable final PayloadMarker fingerListener) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
