/*
 * Copies each focus change into the XEditText's focused field and then asks the field to refresh
 * its state.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.w.input.XEditText;

public final class XEditTextFocusListener implements View.OnFocusChangeListener {
  public final XEditText editText;

  public XEditTextFocusListener(XEditText editText) {
    this.editText = editText;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    editText.focused = hasFocus;
    editText.refreshState();
  }
}
