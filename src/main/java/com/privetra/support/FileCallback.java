/*
 * Rx Action bound to a ProgressController at construction; when it runs, it reads that controller
 * and nothing else.
 */
package com.privetra.support;

import io.reactivex.functions.Action;

import java.io.File;

public final class FileCallback implements Action {
    public final ProgressController owner;

    @Override
    public final void run() {
        ProgressController progressController = this.owner;
        progressController.getClass();
    }

    public FileCallback(ProgressController progressController, File file) {
        this.owner = progressController;
    }
}
