/*
 * On dialog dismissal, either hides the soft keyboard for an input field or hands the picked color
 * to a callback, depending on the kind given at construction. The constructor stores the view and
 * target untyped, so each kind depends on the caller passing matching types; a mismatch fails with
 * ClassCastException only when the dialog is dismissed.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.privetra.w.input.XEditText;

import com.larswerkman.holocolorpicker.ColorPicker;

public final class DismissHandler implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object target;
  public final View view;

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    switch (kind) {
      // Kinds 0 and 1 both hide the keyboard for an Activity target; any other kind expects a
      // ColorPicker view and a ColorCallback target.
      case 0:
        ListUtils.hideKeyboard((Activity) target, (EditText) view);
        return;
      case 1:
        XEditText editText = (XEditText) view;
        Activity activity = (Activity) target;
        ListUtils.hideKeyboard(activity, editText);
        return;
      default:
        {
          ColorPicker cp = (ColorPicker) view;
          ColorCallback host = (ColorCallback) target;
          // The color is read at dismiss time, so whatever was selected when the dialog closed is
          // reported.
          host.onColorPicked(cp.getColor());
        }
    }
  }

  public DismissHandler(View view, int i, Object obj) {
    this.kind = i;
    this.target = obj;
    this.view = view;
  }
}
