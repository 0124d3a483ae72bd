/*
 * Runs one of two actions picked by the type given at construction. Type 0 asks
 * InterstitialThrottle to maybe show an interstitial for the bridge's activity, and any other type
 * shows a random hint through the bridge.
 */
package com.privetra.support;

public final class ActionRunner implements Runnable {
    public final int type;
    public final JsBridge bridge;

    public ActionRunner(JsBridge bridge, int t) {
        this.type = t;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InterstitialThrottle.maybeShowInterstitial(this.bridge.activity);
                return;
            default:
                JsBridge bridge = this.bridge;
                bridge.showRandomHint();
                return;
        }
    }
}
