/*
 * Keeps a list of card-stack holders, and notifyCardChanged asks the view behind each registered
 * holder to refresh its cards.
 */
package com.privetra.support;

import android.database.Observable;


public final class CardStackObservable extends Observable<CardStackHolder> {
    public final void notifyCardChanged() {
        // Walks the observers from last to first, so a holder that unregisters itself during its
        // refresh does not shift an entry that has not been visited yet.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            CardStackHolder observer = mObservers.get(i);
            // getClass() throws NullPointerException for a null entry before the view is reached.
            observer.getClass();
            observer.cardStackView.refreshCards();
        }
    }
}
