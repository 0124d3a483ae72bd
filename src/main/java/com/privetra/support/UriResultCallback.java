/*
 * Handles one result in one of three ways, chosen by kind. The two stored objects are cast to
 * whatever that kind needs. Kind 0 dismisses an alert dialog and opens the result Uri from an
 * activity. Kind 1 shows an optional view and opens the Uri from the saving activity. Any other
 * kind dismisses a dialog and passes the text of the result TextView on to a TextCallback.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.pur.PColorSavingActivity;

public final class UriResultCallback implements ResultCallback {
  public final int kind;
  public final Object dialog;
  public final Object argument;

  public UriResultCallback(int kind, Object dialog, Object argument) {
    this.kind = kind;
    this.dialog = dialog;
    this.argument = argument;
  }

  @Override
  public void onResult(Object uri) {
    switch (kind) {
      case 0:
        AlertDialog finalDialog = (AlertDialog) dialog;
        final Activity activity = (Activity) argument;
        final Uri uri01 = (Uri) uri;
        try {
          finalDialog.dismiss();
        } catch (IllegalArgumentException ignored) {}
        ColorsAppUtil.openFile(activity, uri01);
        break;
      case 1:
        PColorSavingActivity context = (PColorSavingActivity) dialog;
        View sibling = (View) argument;
        Uri savedUri = (Uri) uri;
        // A null sibling view is allowed; only the file opening is required.
        if (sibling != null)
          sibling.setVisibility(View.VISIBLE);
        ColorsAppUtil.openFile(context, savedUri);
        break;
      // In this branch the result object is a TextView, not a Uri.
      default:
        Dialog finalDialog1 = (Dialog) dialog;
        TextCallback finalCallback = (TextCallback) argument;
        TextView textView = (TextView) uri;
        finalDialog1.dismiss();
        finalCallback.onText(textView.getText().toString());
        break;
    }
  }
}
