/*
 * Applies a folder choice to an ImagesPickerActivity. It marks the chosen folder as the only
 * selected one, loads it into the adapter and scrolls the list to the given position. It then
 * updates the title or logs the folder name. Last, it runs onDone if the adapter has no selected
 * positions. The RunnableTask passed in is stored as a plain Runnable.
 */
package com.privetra.support;

import android.text.TextUtils;

import com.privetra.picker.ImagesPickerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PickerSelectRunnable implements Runnable {
    public final ImagesPickerActivity activity;
    public final MediaFolder selectedDir;
    public final int position;
    public final Runnable onDone;
    public final List images;

    public PickerSelectRunnable(final ImagesPickerActivity activity, final List images, final MediaFolder dir, final int n, final RunnableTask onDone) {
        this.activity = activity;
        this.images = images;
        this.selectedDir = dir;
        this.position = n;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        final ImagesPickerActivity activity = this.activity;
        final MediaFolder selectedDir = this.selectedDir;
        if (selectedDir != null) {
            // Clears the selected flag on every folder in images so that only selectedDir stays
            // marked. With a null folder the flags are left as they are.
            final Iterator iterator = this.images.iterator();
            while (iterator.hasNext()) {
                ((MediaFolder) iterator.next()).selected = false;
            }
            selectedDir.selected = true;
        }
        // Still called with null when no folder is given.
        activity.adapter.loadItems(selectedDir);
        final int position = this.position;
        // Positions below 1 scroll smoothly and larger ones jump: 0 animates to the top, and 40
        // moves there at once.
        if (position < 1) {
            activity.recyclerView.smoothScrollToPosition(position);
        }
        else {
            activity.recyclerView.scrollToPosition(position);
        }
        if (activity.showsDirInTitle()) {
            String title = activity.buildTitle();
            // The folder name is added after "-" only when a folder is given and the intent carries
            // no fixed pick path.
            if (selectedDir != null && TextUtils.isEmpty(activity.getIntent().getStringExtra("pick_path_key"))) {
                title = StringUtil.newBuilder(title, "-").append(selectedDir.displayName).toString();
            }
            activity.logAction(title, false);
            activity.setToolbarTitle(title);
        }
        else if (selectedDir != null) {
            activity.logAction(selectedDir.displayName, false);
        }
        final ArrayList selections = activity.adapter.selectedPositions;
        int size = 0;
        if (selections != null) {
            size = selections.size();
        }
        // onDone runs only when the adapter has no selected positions, and a null list counts as
        // none.
        if (size < 1) {
            this.onDone.run();
        }
    }
}
