/*
 * Click handler for the buttons of a color input dialog. Each click hides the keyboard for the hex
 * edit field, dismisses the dialog and then reports to the callback. Action 0 reports a pair of
 * ColorInputHelper's current errorState and inputMode, while any other action reports null.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Pair;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
  public final int action;
  public final Activity activity;
  public final View view;
  public final AlertDialog dialog;
  public final ColorPickCallback callback;

  /**
   * The CreateActivityCallbacks argument is stored in the ColorPickCallback field that receives
   * the result.
   */
  public DialogButtonListener(Activity o, View v, AlertDialog d, CreateActivityCallbacks c, int i) {
    this.action = i;
    this.activity = o;
    this.view = v;
    this.dialog = d;
    this.callback = c;
  }

  @SuppressWarnings("unchecked")
  public void onClick(View v) {
    switch(this.action) {
    case 0:
      Activity activity = this.activity;
      ListUtils.hideKeyboard(activity, this.view.findViewById(R.id.moreCreateVt_editHex));
      AlertDialog dialog = this.dialog;
      // The dialog is dismissed before the callback runs, so the callback always sees it closed.
      dialog.dismiss();
      this.callback.onColorPicked(new Pair<>(ColorInputHelper.errorState, ColorInputHelper.inputMode));
      return;
    default:
      activity = this.activity;
      ListUtils.hideKeyboard(activity, this.view.findViewById(R.id.moreCreateVt_editHex));
      dialog = this.dialog;
      dialog.dismiss();
      this.callback.onColorPicked(null);
    }
  }
}
