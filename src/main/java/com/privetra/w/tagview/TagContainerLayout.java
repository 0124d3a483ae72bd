/*
 * Builds one tag view per value and places them in wrapping rows. setTags replaces all children
 * and hands each the current listener; setOnTagClickListener also reaches tags that already exist.
 * onInterceptTouchEvent only records whether the finger has moved past the touch slop, and never
 * takes events from the tags. onMeasure and onLayout apply the same wrap test, so the height that
 * is measured matches the rows that are laid out.
 */
package com.privetra.w.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.privetra.colors.R;
import com.privetra.support.ActionListener;
import com.privetra.support.DisplayUtils;
import com.privetra.support.TagItemView;
import com.privetra.support.TaggedValue;

import java.util.List;

/**
 * Lays out one TagItemView per TaggedValue in rows, left to right, starting a new row when the
 * next tag does not fit. Each tag shows the value's tag text, keeps its position as the plain tag
 * and the value under R.id.tag_key, and reports taps and long presses to the listener.
 */
public class TagContainerLayout extends ViewGroup {
    /**
     * These are the only values tagViewState takes, and onInterceptTouchEvent is the only code
     * here that sets it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    /**
     * Both spacings are pixels and are shared by onMeasure and onLayout. They go between
     * neighbouring tags and between rows, never before the first or after the last.
     */
    public final int horizontalSpacing = DisplayUtils.dpToPx(8);
    public final int verticalSpacing = DisplayUtils.dpToPx(8);
    public ActionListener listener;
    /**
     * STATE_DRAGGING while a finger moves across the container; a long press is not reported then.
     */
    public int tagViewState = STATE_IDLE;
    /**
     * The gesture's start point in this container's coordinates; every later move is measured
     * against it.
     */
    public float downX;
    public float downY;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call rebuilds all tags, and a null list leaves the container empty. Each tag takes the
     * listener that is set at the time of the call.
     */
    public void setTags(List<TaggedValue> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            TaggedValue value = tags.get(i);
            TagItemView tagView = new TagItemView(getContext(), value.tag);
            // A tag's plain tag is its index in the list, so the third value gets 2.
            tagView.setTag(Integer.valueOf(i));
            tagView.setTag(R.id.tag_key, value.value);
            tagView.listener = listener;
            addView(tagView);
        }
    }

    /**
     * Applies to the tags already set and to those set later.
     */
    public void setOnTagClickListener(ActionListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagItemView) {
                ((TagItemView) child).listener = listener;
            }
        }
    }

    public int getTagViewState() {
        return tagViewState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only watches the gesture; the tags still get every event.
        switch (event.getActionMasked()) {
            // Every gesture starts idle.
            case MotionEvent.ACTION_DOWN:
                tagViewState = STATE_IDLE;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once either axis passes the slop, the state stays dragging until up or cancel,
                // even if the finger comes back.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tagViewState = STATE_DRAGGING;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tagViewState = STATE_IDLE;
                break;
            default:
                break;
        }
        // Returning false lets the events keep going to the tags.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag goes on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 check puts a tag wider than the room on a row of its own, so no
            // row is left empty. Example: room 300, spacing 8, a row at 200 and a tag of 100 gives
            // 200 + 8 + 100 = 308 > 300, so the tag starts a new row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > available) {
                // The tag starts a new row.
                widest = Math.max(widest, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        widest = Math.max(widest, lineWidth);
        height += lineHeight;

        // EXACTLY takes the given width. Otherwise the width is the widest row plus padding,
        // capped at the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // The height adds up the rows with one spacing between each pair, plus padding.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is measured from this view's own left edge, since the children are
        // placed in its coordinates.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already holds the spacing after the last tag, so x + childWidth > right is the
            // same test as lineWidth + spacing + childWidth > available in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
