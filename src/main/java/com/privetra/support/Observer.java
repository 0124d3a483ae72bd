package com.privetra.support;

/**
 * A tree of boxes that can be searched.
 */
public interface Observer {
    /**
     * Hands callback the index of every leaf whose box overlaps aabb, until callback answers false.
     */
    void query(IndexPredicate callback, CostMetric aabb);
}
