/*
 * Shows a row of colored child views, one per color stop, and sizes each child by where its stop
 * sits between 0 and 1. setColors rebuilds the stops and children together, and setColor recolors
 * every stop. updateWeights sorts the stops and pairs them with children by index, so there must
 * be at least as many children as stops.
 */
package com.privetra.colors.more.create.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.privetra.support.ListUtils;
import com.privetra.support.ResizeParams;
import com.privetra.support.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlockView extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    public final ArrayList<ResizeParams> blocks = new ArrayList<>();
    public boolean vertical;

    public BlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // vertical starts false, so after this it is true: the layout is horizontal, and getLp
        // gives each child zero width and full height, to be sized by weight.
        vertical = !vertical;

        setOrientation(vertical ? HORIZONTAL : VERTICAL);
        updateWeights();
    }

    private LayoutParams getLp() {
        LayoutParams lp = new LinearLayout.LayoutParams(vertical ? 0 : LayoutParams.MATCH_PARENT, vertical ? LayoutParams.MATCH_PARENT : 0);
        lp.weight = 1.0f;
        return lp;
    }

    public final void updateWeights() {
        Collections.sort(blocks, new SortComparator(4));

        int size = blocks.size();
        for (int i = 0; i < size; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = getLp();

            float nextPercent;
            float prevPercent;
            if (i >= size - 1) {
                nextPercent = 1.0f;
            } else {
                nextPercent = blocks.get(i + 1).scale;
            }
            if (i == 0) {
                prevPercent = 0f;
            } else {
                prevPercent = blocks.get(i - 1).scale;
            }
            // This reduces to (next - prev) / 2, the span between the midpoints to each neighbor.
            // Stops 0, 0.5 and 1 give 25000, 50000 and 25000, a 1:2:1 split. Weights are relative,
            // so the factor does not change the proportions.
            float mArg = ((nextPercent + blocks.get(i).scale) / 2f - (blocks.get(i).scale + prevPercent) / 2f) * 100000f;

            lp.weight = mArg;

            view.setLayoutParams(lp);
            // The height field carries the color int, as setColor and getColors also treat it.
            view.setBackgroundColor(blocks.get(i).height);
        }
    }

    public List<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();

        if (ListUtils.isEmptyCollection(blocks)) {
            return colors;
        }

        // Sorts the shared list in place with a different comparator, so the order that later code
        // sees changes until updateWeights sorts it again.
        Collections.sort(blocks, new SortComparator(5));
        for (ResizeParams block : blocks) {
            colors.add(block.height);
        }
        return colors;
    }

    public void setColor(int color) {
        if (ListUtils.isEmptyCollection(blocks)) {
            return;
        }

        for (ResizeParams block : blocks) {
            block.height = color;
        }
        updateWeights();
    }

    public void setColors(int[] colors) {
        if (colors == null || colors.length < 1) {
            throw new RuntimeException("Empty colors..");
        }

        removeAllViews();

        blocks.clear();

        if (colors.length == 1) {
            // A single color is doubled so the divisor below is not zero; its two stops at 0 and 1
            // get equal halves of one solid color.
            colors = new int[]{colors[DEFAULT_INDEX], colors[DEFAULT_INDEX]};
        }

        // Spreads the stops evenly from 0 to 1: three colors give 0, 0.5 and 1.
        float addPercent =  1.0f / (colors.length - 1);
        for (int i = 0; i < colors.length; i++) {
            blocks.add(new ResizeParams(i, colors[i], i * addPercent));

            addView(new View(getContext()), getLp());
        }

        updateWeights();
    }

}
