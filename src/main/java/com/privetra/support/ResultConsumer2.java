/*
 * Rx consumer whose kind sets the expected element type: kind 0 casts to Float, and any other kind
 * casts to Throwable. A value of the wrong type throws ClassCastException, which the casts are the
 * only check for.
 */
package com.privetra.support;

import io.reactivex.functions.Consumer;

public final class ResultConsumer2 implements Consumer {
    public final int kind;
    public final ProgressController target;

    public ResultConsumer2(ProgressController progressController, int kind) {
        this.kind = kind;
        this.target = progressController;
    }

    public final void accept(Object obj) {
        // Progress values and errors are only type-checked and otherwise ignored
        switch (this.kind) {
            case 0: {
                Float f = (Float) obj;
                return;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                return;
            }
        }
    }
}
