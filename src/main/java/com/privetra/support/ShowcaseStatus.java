package com.privetra.support;

import android.content.Context;

public final class ShowcaseStatus {

  public Context context;
  public String  key = null;

  /**
   * Create a new status for a given showcase identified by key
   *
   * @param context Context of the application
   * @param key     id of the showcase
   */
  public ShowcaseStatus(Context context, String key) {
    this.context = context;
    this.key = key;
  }

  /**
   * Return the status of the showcase
   *
   * @return the stored status, 0 if none was stored
   */
  public int getStatus() {
    // Uses the same prefs file and "status_" + key name that setStatus writes. An unknown key
    // reads as 0, and a null key becomes "status_null".
    return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE)
        .getInt("status_" + key, 0);

  }

  /**
   * Store the status of the showcase
   *
   * @param status status to store
   */
  public void setStatus(int status) {
    // apply() updates the in-memory value at once and writes to disk later, so an immediate
    // getStatus already sees it.
    context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE)
        .edit()
        .putInt("status_" + key, status)
        .apply();
  }
}
