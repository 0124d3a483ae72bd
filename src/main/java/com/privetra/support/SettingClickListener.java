/*
 * Handles a click on one settings row, chosen by the fixed index given at construction. Row 0
 * forwards the click to the money text view, rows 1 and 2 open the pay screen when payment is
 * available, and row 3 flips the stored audio flag. Row 4 shows a two-button dialog, and any other
 * index opens a help web page.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privetra.money.pay.PayActivity;
import com.privetra.money.setting.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {

  public final int                   index;
  public final SettingActivity activity;

  public SettingClickListener(SettingActivity settingActivity, int i) {
    index = i;
    activity = settingActivity;
  }

  @Override public void onClick(View v) {
    switch (index) {
      case 0:
        ((TextView) activity.findViewById(R.id.myMoneyTV)).performClick();
        break;
      case 1:
        // When payment is unavailable, only a short toast is shown.
        if (!PayAvailability.INSTANCE.isAvailable()) {
          Toaster.showShortToastRes(R.string.pay_not_available);
        } else {
          PayActivity.start(activity);
        }
        break;
      case 2:
        if (!PayAvailability.INSTANCE.isAvailable()) {
          Toaster.showShortToastRes(R.string.pay_not_available);
        } else {
          PayActivity.start(activity);
        }
        break;
      case 3: {
        // Toggle the sound setting
        boolean withAudio = ((SharedPreferences) SettingsStore.getInstance(activity).backend).getBoolean("with_audio", true);
        SharedPreferences.Editor editor = ((SharedPreferences) SettingsStore.getInstance(activity).backend).edit();
        boolean enabled = !withAudio;
        editor.putBoolean("with_audio", enabled).apply();
        Toaster.showShortToastRes(enabled ? R.string.audio_on : R.string.audio_off);
        break;
      }
      case 4: {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("\u53ef\u7528\u8fd9\u4e9b\u989c\u8272\u73a9 '\u6d82\u8272'\uff0c\u8fd8\u5728\u5f00\u53d1\u7a7f\u642d\u3001\u6f2b\u753b\u914d\u8272\u3001\u6c49\u670d\u6e38\u620f\uff0c\u656c\u8bf7\u671f\u5f85");
        builder.setNegativeButton("\u4e0b\u8f7d", new SettingDialogListener(activity, 2));
        builder.setPositiveButton(R.string.others_go, new SettingDialogListener(activity, 3));
        AlertDialog dialog = builder.create();
        AppUtils.showSafely(dialog, "OthersFeature");
        // getButton returns null until an AlertDialog is shown, so each colour change is guarded
        // in case showSafely did not show the dialog.
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
          positiveButton.setTextColor(Color.BLACK);
        }
        TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
          negativeButton.setTextColor(Color.BLACK);
        }
        break;
      }
      default:
        WebLinks.open(activity, "http://docs.example/help", false);
        break;
    }
  }
}
