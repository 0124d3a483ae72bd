package com.privetra.money.account;

import androidx.annotation.Keep;

import com.privetra.money.pay.entity.T;

import java.io.Serializable;

/**
 * Body of app/trivial: one use or check of a feature's trial quota, with the counter after it.
 */
@Keep
public class TrivialParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int feature;
    public final boolean increase;
    public final T trial;

    public TrivialParams(int feature, boolean increase, T trial) {
        this.feature = feature;
        this.increase = increase;
        this.trial = trial;
    }
}
