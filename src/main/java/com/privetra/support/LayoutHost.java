package com.privetra.support;

import android.view.ViewGroup;

/**
 * A screen whose root view is watched for the soft keyboard showing and hiding.
 */
public interface LayoutHost {
    ViewGroup getRootView();

    void onKeyboardChanged(boolean visible);
}
