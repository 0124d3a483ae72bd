package com.privetra.support;

import android.graphics.Paint;

/**
 * Colours and paints of a WaveView's front and back wave.
 */
public final class WavePainter {
    public int waveColor;
    public int behindWaveColor;
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint behindWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
