package com.privetra.w.colorcard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.privetra.colors.mine.CollectionCardAdapter;
import com.privetra.support.CardStackHolder;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorItemViewHolder;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ItemExpendListener;
import com.privetra.support.StackAnimatorAdapter;

import java.util.ArrayList;

/**
 * A stack of cards, one per adapter item, each showing only its top strip (headerHeight) above
 * the next one; a vertical drag scrolls the stack while scrolling is enabled. Selecting a card
 * (a tap on its top strip) opens it at the top and gathers the others at the bottom edge, each
 * collapsedHeight apart; selecting it again puts the stack back. The animator adapter moves the
 * cards and sets the selection and scrolling. The adapter makes and fills the cards; its observer
 * rebuilds them when its items change.
 */
public class CardStackView extends ViewGroup {
    /**
     * selectedIndex while no card is open.
     */
    public static final int FLAG = -1;

    public final ArrayList<ColorItemViewHolder> cards = new ArrayList<>();
    public int selectedIndex = FLAG;
    public CollectionCardAdapter adapter;
    public StackAnimatorAdapter animatorAdapter;
    public ItemExpendListener itemExpendListener;
    public final int headerHeight = DisplayUtils.dpToPx(72);
    public final int collapsedHeight = DisplayUtils.dpToPx(10);
    public final long duration = 300L;
    /**
     * How far the closed stack is scrolled up, from 0 to maxScroll().
     */
    public int scrollOffset;
    public float lastY;
    public boolean dragging;
    public boolean scrollEnable = true;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CollectionCardAdapter adapter) {
        this.adapter = adapter;
        adapter.helper.registerObserver(new CardStackHolder(this));
        refreshCards();
    }

    public void setAnimatorAdapter(StackAnimatorAdapter animatorAdapter) {
        this.animatorAdapter = animatorAdapter;
    }

    public void setItemExpendListener(ItemExpendListener itemExpendListener) {
        this.itemExpendListener = itemExpendListener;
    }

    /**
     * Rebuilds one card per adapter item, all closed.
     */
    public void refreshCards() {
        removeAllViews();
        cards.clear();
        selectedIndex = FLAG;
        scrollOffset = 0;
        scrollEnable = true;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            ColorItemViewHolder holder = adapter.createCard(this);
            holder.position = i;
            adapter.bindCard(holder, i);
            holder.headerView.setOnClickListener(new ClickHandler(FLAG, this, holder));
            cards.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
    }

    /**
     * Opens the card at position, or closes it when it is the open one.
     */
    public void selectCard(ColorItemViewHolder holder, int position) {
        if (position < 0 || position >= cards.size()) {
            return;
        }
        animatorAdapter.itemClick(holder, position);
    }

    public void setSelectPosition(int position) {
        selectedIndex = position;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    /**
     * Where card i belongs while the card at selected is open (FLAG: none), as its top in this
     * view.
     */
    public int targetTop(int i, int selected) {
        if (selected == FLAG) {
            return getPaddingTop() + i * headerHeight - scrollOffset;
        }
        if (i == selected) {
            return getPaddingTop();
        }
        int others = cards.size() - 1;
        int rank = i < selected ? i : i - 1;
        return getHeight() - getPaddingBottom() - (others - rank) * collapsedHeight;
    }

    /**
     * One animator for each card, moving it to its place while the card at selected is open.
     */
    public ArrayList<Animator> moveAnimators(int selected) {
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            View card = cards.get(i).itemView;
            animators.add(ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, targetTop(i, selected) - card.getTop()));
        }
        return animators;
    }

    public int maxScroll() {
        int content = (cards.size() - 1) * headerHeight + cardHeight();
        return Math.max(0, content - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private int cardHeight() {
        int others = Math.max(0, cards.size() - 1);
        return Math.max(headerHeight, getHeight() - getPaddingTop() - getPaddingBottom() - others * collapsedHeight);
    }

    private void moveCards() {
        for (int i = 0; i < cards.size(); i++) {
            View card = cards.get(i).itemView;
            card.setTranslationY(targetTop(i, selectedIndex) - card.getTop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int others = Math.max(0, getChildCount() - 1);
        int cardHeight = Math.max(headerHeight, height - getPaddingTop() - getPaddingBottom() - others * collapsedHeight);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every card is laid out at the top; translationY puts it in its place.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        scrollOffset = Math.min(scrollOffset, maxScroll());
        moveCards();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = scrollOffset + (int) (lastY - event.getY());
                scrollOffset = Math.max(0, Math.min(maxScroll(), offset));
                lastY = event.getY();
                moveCards();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
