package com.privetra.info.oldbasecode;

import java.util.Comparator;

/**
 * Orders install records oldest first, so index 0 holds the first install.
 */
final class InstallTimeComparator implements Comparator<InstallTime> {

    @Override
    public int compare(InstallTime first, InstallTime second) {
        return Long.compare(first.t, second.t);
    }
}
