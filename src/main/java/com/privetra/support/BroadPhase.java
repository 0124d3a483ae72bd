package com.privetra.support;

/**
 * Collects candidate pairs: for each moved proxy in proxyIds the tree is queried with that
 * proxy's box, and every other proxy it overlaps is recorded in pairs as (smaller id, larger id).
 */
public final class BroadPhase implements IndexPredicate {
    public final DynamicTree tree = new DynamicTree();
    public int[] proxyIds = new int[16];
    public int proxyCount = 0;
    public SortableEntry[] pairs = new SortableEntry[16];
    public int pairCount = 0;
    public int currentProxy = -1;

    public BroadPhase() {
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new SortableEntry();
        }
    }

    /**
     * Records the pair of the queried proxy and index, doubling the pair buffer when it is full.
     * A proxy never pairs with itself. Always returns true, so the query goes on.
     */
    @Override
    public final boolean accept(int index) {
        if (index == currentProxy) {
            return true;
        }
        if (pairCount == pairs.length) {
            SortableEntry[] old = pairs;
            pairs = new SortableEntry[old.length * 2];
            System.arraycopy(old, 0, pairs, 0, old.length);
            for (int i = old.length; i < pairs.length; i++) {
                pairs[i] = new SortableEntry();
            }
        }
        SortableEntry pair = pairs[pairCount];
        pair.value = Math.min(index, currentProxy);
        pair.index = Math.max(index, currentProxy);
        pairCount++;
        return true;
    }
}
