/*
 * Handles a pick in the category dialog: it closes the dialog, stores the chosen category's
 * position in preferences, starts an asynchronous image reload for the host activity's adapter and
 * scrolls that activity's list to the top. Query and cancel events do nothing.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.view.View;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.rx.AsyncRunner;

import java.util.List;

public final class CategoryPickListener implements ActionListener {

  public final List          categories;
  public final QualityMenuListener       host;
  public final AlertDialog   dialog;

  public CategoryPickListener(AlertDialog dialog, QualityMenuListener host, List categories) {
    this.dialog = dialog;
    this.host = host;
    this.categories = categories;
  }

  @Override public void onQuery(String query) {

  }

  @Override public void onSelect(View view, String item) {
    dialog.dismiss();
    // indexOf gives -1 when the item is not in the list, and that -1 is stored as is.
    int ind = categories.indexOf(item);
    RecImageActivity activity = host.activity;
    // Remember the chosen category, reload the images and jump back to the top
    ColorPrefs.getInstance(activity).prefs.edit().putInt("rec_image_last_category", ind).apply();
    RectImageAdapter adapter = activity.adapter;
    AsyncRunner.executeAsync(new RectImageLoader(adapter), new RectImageLoader(adapter), null);
    activity.recyclerView.smoothScrollToPosition(0);
  }

  @Override public void onCancel() {

  }
}
