package com.privetra.support;

/**
 * Told when the positive button of a DialogBuilder dialog is pressed, with the dialog's content.
 */
public interface ResultListener {
    void onResult(LoadingDialog dialog);
}
