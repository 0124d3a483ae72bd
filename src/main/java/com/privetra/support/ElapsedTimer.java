/*
 * Measures seconds elapsed since construction or the last reset, using the monotonic nanosecond
 * clock.
 */
package com.privetra.support;

public final class ElapsedTimer
{
    public long startNanos;

    public ElapsedTimer()
    {
        reset();
    }

    public final void reset()
    {
        startNanos = System.nanoTime();
    }

    public final float getElapsedSeconds()
    {
        // Truncates to whole microseconds first, so 1,500,000,999 ns gives 1.5.
        return (float)((System.nanoTime()-startNanos)/1000)*1.0f/1000000f;
    }
}
