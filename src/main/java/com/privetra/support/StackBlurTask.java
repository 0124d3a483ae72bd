/*
 * Runs one pass of a stack blur over a shared ARGB pixel array, in place. Mode 1 blurs rows and
 * mode 2 blurs columns; any other mode does nothing. Each task handles the slice of lines chosen
 * by threadIndex out of threadCount, so several tasks can split one pass without writing the same
 * pixels. Within a line, a circular stack of 2r+1 pixels holds a window with triangular weights
 * whose sums are updated as it slides, so each output costs constant work whatever the radius. Row
 * and column tasks write overlapping pixels, so they must not run at the same time.
 */
package com.privetra.support;

import java.util.concurrent.Callable;

public final class StackBlurTask implements Callable {

    public final int mode;
    public final int h;
    /**
     * Packed ARGB pixels in row-major order, w*h entries, overwritten with the blurred result.
     */
    public final int pix[];
    /**
     * Blur radius, also used as an index into MUL_TABLE and SHR_TABLE, so it must lie within their
     * length.
     */
    public final int r;
    public final int threadCount;
    public final int threadIndex;
    public final int w;

    public StackBlurTask(int[] pix, int w, int h, int r, int threadCount, int threadIndex, int mode) {
        this.pix = pix;
        this.w = w;
        this.h = h;
        this.r = r;
        this.threadCount = threadCount;
        this.threadIndex = threadIndex;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        int w = this.w;
        int wm = w - 1;
        int h = this.h;
        int hm = h - 1;
        int radius = this.r;
        // div is the stack size, r on each side plus the center, e.g. r = 2 gives 5.
        int div = radius * 2 + 1;

        // Together mul_sum and shr_sum divide the weighted sum by multiply and right shift instead
        // of division, and the final & 0xff keeps one byte.
        short mul_sum = StackBlurTables.MUL_TABLE[radius];
        int shr_sum = StackBlurTables.SHR_TABLE[radius];

        // Circular buffer of the window's pixels, holding values as read before they were
        // overwritten; this is what lets the pass write in place.
        int[] tmpStack = new int[div];

        int[] tmpPix = this.pix;
        int tmpThreadCount = this.threadCount;
        int tmpThreadIndex = this.threadIndex;
        int tmpMode = this.mode;

        if (tmpMode == 1) {
            // horizontal pass over this thread's share of the rows
            int y = tmpThreadIndex * h / tmpThreadCount;
            // Integer split of rows, e.g. h = 10 with 3 threads gives 0-3, 3-6 and 6-10, so each
            // row is covered exactly once.
            int maxY = (tmpThreadIndex + 1) * h / tmpThreadCount;
            for (; y < maxY; y++) {
                int yi = w * y;
                long sum_r = 0L;
                long sum_g = 0L;
                long sum_b = 0L;
                long sum_out_r = 0L;
                long sum_out_g = 0L;
                long sum_out_b = 0L;
                // Left half plus center: the first pixel is repeated r+1 times to pad the edge,
                // with weights 1..r+1, and it also fills sum_out, the half that leaves next.
                for (int i = 0; i <= radius; i++) {
                    tmpStack[i] = tmpPix[yi];
                    int color = tmpPix[yi];
                    int red = color >>> 16 & 0xff;
                    int green = color >>> 8 & 0xff;
                    int blue = color & 0xff;
                    int weight = i + 1;
                    sum_r += (long) (red * weight);
                    sum_g += (long) (green * weight);
                    sum_b += (long) (blue * weight);
                    sum_out_r += (long) red;
                    sum_out_g += (long) green;
                    sum_out_b += (long) blue;
                }
                int src = yi;
                long sum_in_r = 0L;
                long sum_in_g = 0L;
                long sum_in_b = 0L;
                // Right half: pixels 1..r with weights r..1, clamped to the last pixel on rows
                // shorter than r; these fill sum_in. For r = 2 the weights are 1,2,3,2,1,
                // totalling 9 = (r+1)^2.
                for (int i = 1; i <= radius; i++) {
                    if (i <= wm) {
                        src++;
                    }
                    tmpStack[i + radius] = tmpPix[src];
                    int color = tmpPix[src];
                    int red = color >>> 16 & 0xff;
                    int green = color >>> 8 & 0xff;
                    int blue = color & 0xff;
                    int weight = radius + 1 - i;
                    sum_r += (long) (red * weight);
                    sum_g += (long) (green * weight);
                    sum_b += (long) (blue * weight);
                    sum_in_r += (long) red;
                    sum_in_g += (long) green;
                    sum_in_b += (long) blue;
                }
                // xp is the column of the next pixel to enter the window, clamped to the last
                // column; p is its array index.
                int xp = radius > wm ? wm : radius;
                int p = xp + yi;
                // sp is the stack slot of the current center pixel.
                int sp = radius;
                for (int x = 0; x < w; x++) {
                    // Alpha is carried over unchanged; only red, green and blue are blurred.
                    long alpha = tmpPix[yi] & ~0xffffff;
                    long mul = mul_sum;
                    tmpPix[yi] = (int) (alpha | (sum_r * mul >>> shr_sum & 0xffL) << 16
                            | (sum_g * mul >>> shr_sum & 0xffL) << 8 | mul * sum_b >>> shr_sum & 0xffL);
                    yi++;

                    // Slide one step: removing the outgoing half's total lowers every remaining
                    // weight by one.
                    sum_r -= sum_out_r;
                    sum_g -= sum_out_g;
                    sum_b -= sum_out_b;
                    // stackStart = (sp - r) mod div is the slot of the pixel leaving the window,
                    // and it is then reused for the entering pixel.
                    int stackStart = sp + div - radius;
                    if (stackStart >= div) {
                        stackStart -= div;
                    }
                    int stmp = tmpStack[stackStart];
                    sum_out_r -= (long) (stmp >>> 16 & 0xff);
                    sum_out_g -= (long) (stmp >>> 8 & 0xff);
                    sum_out_b -= (long) (stmp & 0xff);
                    // At the right edge xp stays at wm, so the last pixel keeps being fed in,
                    // mirroring the left-edge padding.
                    if (xp < wm) {
                        p++;
                        xp++;
                    }
                    tmpStack[stackStart] = tmpPix[p];
                    int next = tmpPix[p];
                    sum_in_r += (long) (next >>> 16 & 0xff);
                    sum_in_g += (long) (next >>> 8 & 0xff);
                    sum_in_b += (long) (next & 0xff);
                    // Adding the incoming half, which now includes the new pixel, raises the
                    // weights on the right side by one.
                    sum_r += sum_in_r;
                    sum_g += sum_in_g;
                    sum_b += sum_in_b;
                    // Advance the center; the pixel now at sp moves from the incoming half to the
                    // outgoing half, so it is added to one sum and taken from the other.
                    if (++sp >= div) {
                        sp = 0;
                    }
                    stmp = tmpStack[sp];
                    long out_r = stmp >>> 16 & 0xff;
                    long out_g = stmp >>> 8 & 0xff;
                    long out_b = stmp & 0xff;
                    sum_out_r += out_r;
                    sum_out_g += out_g;
                    sum_out_b += out_b;
                    sum_in_r -= out_r;
                    sum_in_g -= out_g;
                    sum_in_b -= out_b;
                }
            }
        } else if (tmpMode == 2) {
            // vertical pass over this thread's share of the columns
            int x = tmpThreadIndex * w / tmpThreadCount;
            // Same integer split as the row pass, over columns.
            int maxX = (tmpThreadIndex + 1) * w / tmpThreadCount;
            for (; x < maxX; x++) {
                long sum_r = 0L;
                long sum_g = 0L;
                long sum_b = 0L;
                long sum_out_r = 0L;
                long sum_out_g = 0L;
                long sum_out_b = 0L;
                // Same window setup as the row pass, but it walks down a column, so neighbors are
                // w entries apart.
                for (int i = 0; i <= radius; i++) {
                    tmpStack[i] = tmpPix[x];
                    int color = tmpPix[x];
                    int red = color >>> 16 & 0xff;
                    int green = color >>> 8 & 0xff;
                    int blue = color & 0xff;
                    int weight = i + 1;
                    sum_g += (long) (green * weight);
                    sum_b += (long) (blue * weight);
                    sum_out_r += (long) red;
                    sum_out_g += (long) green;
                    sum_out_b += (long) blue;
                    sum_r += (long) (red * weight);
                }
                int src = x;
                long sum_in_r = 0L;
                long sum_in_g = 0L;
                long sum_in_b = 0L;
                for (int i = 1; i <= radius; i++) {
                    if (i <= hm) {
                        // Stepping by w moves down one row, clamped at the bottom row on images
                        // shorter than r.
                        src += w;
                    }
                    tmpStack[i + radius] = tmpPix[src];
                    int color = tmpPix[src];
                    int red = color >>> 16 & 0xff;
                    int weight = radius + 1 - i;
                    int green = color >>> 8 & 0xff;
                    sum_g += (long) (green * weight);
                    int blue = color & 0xff;
                    sum_b += (long) (weight * blue);
                    sum_in_r += (long) red;
                    sum_in_g += (long) green;
                    sum_in_b += (long) blue;
                    sum_r += (long) (red * weight);
                }
                // yp is the row of the next entering pixel, clamped to the last row; p = yp * w +
                // x is its index.
                int yp = radius > hm ? hm : radius;
                int p = yp * w + x;
                int sp = radius;
                int yi = x;
                for (int y = 0; y < h; y++) {
                    int current = tmpPix[yi];
                    long mul = mul_sum;
                    tmpPix[yi] = (int) (current & ~0xffffff | (sum_r * mul >>> shr_sum & 0xffL) << 16
                            | (sum_g * mul >>> shr_sum & 0xffL) << 8 | mul * sum_b >>> shr_sum & 0xffL);
                    // Moving yi by w reaches the next row in the same column.
                    yi += w;

                    sum_r -= sum_out_r;
                    sum_g -= sum_out_g;
                    sum_b -= sum_out_b;
                    int stackStart = sp + div - radius;
                    if (stackStart >= div) {
                        stackStart -= div;
                    }
                    int stmp = tmpStack[stackStart];
                    sum_out_r -= (long) (stmp >>> 16 & 0xff);
                    sum_out_g -= (long) (stmp >>> 8 & 0xff);
                    sum_out_b -= (long) (stmp & 0xff);
                    // At the bottom edge yp stays at hm, so the last row's pixel keeps being fed
                    // in.
                    if (yp < hm) {
                        p += w;
                        yp++;
                    }
                    tmpStack[stackStart] = tmpPix[p];
                    int next = tmpPix[p];
                    sum_in_r += (long) (next >>> 16 & 0xff);
                    sum_in_g += (long) (next >>> 8 & 0xff);
                    sum_in_b += (long) (next & 0xff);
                    sum_r += sum_in_r;
                    sum_g += sum_in_g;
                    sum_b += sum_in_b;
                    if (++sp >= div) {
                        sp = 0;
                    }
                    stmp = tmpStack[sp];
                    long out_r = stmp >>> 16 & 0xff;
                    long out_g = stmp >>> 8 & 0xff;
                    long out_b = stmp & 0xff;
                    sum_out_r += out_r;
                    sum_out_g += out_g;
                    sum_out_b += out_b;
                    sum_in_r -= out_r;
                    sum_in_g -= out_g;
                    sum_in_b -= out_b;
                }
            }
        }
        // The result lives in pix; the null return only lets a caller wait on the task.
        return null;
    }
}
