/*
 * Tree node with parent, sibling and next links, a fixed capacity, a depth, an untyped payload and
 * its own CostMetric, created per node.
 */
package com.privetra.support;

public final class TreeNode {
    public final CostMetric children;
    public TreeNode next;
    public TreeNode parent;
    public TreeNode sibling;
    public final int capacity;
    public Object payload;
    public int depth;

    public TreeNode(int capacity) {
        children = new CostMetric();
        this.capacity = capacity;
    }
}
