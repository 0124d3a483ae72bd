package com.privetra.support;

/**
 * One entry of a BatchBuffer; index is the slot the buffer stored it in.
 */
public final class BatchEntry {
    public int index;
}
