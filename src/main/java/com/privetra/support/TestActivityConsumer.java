/*
 * Receives Integer results for the test screen and discards them: every mode only casts the item,
 * so a non-Integer item throws ClassCastException while null passes through.
 */
package com.privetra.support;

import com.privetra.ad.test.TestActivity;

import io.reactivex.functions.Consumer;

public final class TestActivityConsumer implements Consumer {

    /**
     * Any value behaves the same, since all four branches do the same cast.
     */
    public final int mode;

    public final TestActivity activity;

    public TestActivityConsumer(TestActivity testActivity, int mode) {
        this.mode = mode;
        this.activity = testActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                Integer value = (Integer) obj;
                return;
            }
            case 1: {
                Integer value = (Integer) obj;
                return;
            }
            case 2: {
                Integer value = (Integer) obj;
                return;
            }
            default: {
                Integer value = (Integer) obj;
                return;
            }
        }
    }
}
