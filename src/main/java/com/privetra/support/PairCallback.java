package com.privetra.support;

import android.util.Pair;

public interface PairCallback {
    /**
     * Pair is raw, so implementations cast its first and second values themselves.
     */
    void onValueTypeSelected(Pair pair);
}
