/*
 * Wraps a BitmapHunter as a FutureTask that completes with a null result. It compares itself by
 * the hunter's priority first, then by its sequence number, so tasks can be kept in priority
 * order.
 */
package com.privetra.support;

import com.privetra.picasso.BitmapHunter;
import com.privetra.picasso.Picasso;

import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {
    public final BitmapHunter request;

    // Higher priority first; equal priorities run in submission order.
    @Override
    public final int compareTo(Object obj) {
        PriorityFutureTask priorityFutureTask = (PriorityFutureTask) obj;
        Picasso.Priority picasso$Priority = this.request.priority;
        Picasso.Priority picasso$Priority2 = priorityFutureTask.request.priority;
        // Ordinals 1 for this task and 2 for the other give 2 - 1 = 1, so this task sorts after
        // the other. With equal priorities, sequences 5 and 8 give -3, so this task sorts first.
        return picasso$Priority == picasso$Priority2 ? this.request.sequence - priorityFutureTask.request.sequence : picasso$Priority2.ordinal() - picasso$Priority.ordinal();
    }

    public PriorityFutureTask(BitmapHunter hunter) {
        super(hunter, null);
        this.request = hunter;
    }
}
