package com.privetra.support;

/**
 * State of the collection sync with the server; 0 while no sync runs.
 */
public abstract class SyncState {
    public static int current = 0;
}
