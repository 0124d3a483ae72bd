/*
 * Empty beforeTextChanged and afterTextChanged bodies leave onTextChanged, still abstract here, as
 * the only callback subclasses must write.
 */
package com.privetra.support;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for subclasses that only follow onTextChanged.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
