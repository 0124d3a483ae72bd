/*
 * Base selectable item that adds a VIP flag and a reset hook whose default does nothing.
 */
package com.privetra.support;

public abstract class VipBase extends SelectableItem {

    public boolean isVIP;

    public void reset() {
    }
}
