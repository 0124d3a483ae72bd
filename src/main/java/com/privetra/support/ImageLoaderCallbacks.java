/*
 * Runs an ImageQuery and, when the folder list arrives, sets up the ImagesPickerActivity held in
 * the MultiCallback2. It stores the folders, shows or hides the folder switch depending on the
 * "pick_path_key" extra, and picks which folder and image to open. When a pick path is given, the
 * folder is matched against it. Otherwise the folder and image saved in preferences are used. The
 * chosen indices go to an ImagePickSubscriber.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.privetra.picker.ImagesPickerActivity;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final MultiCallback2 holder;
    public final Context context;

    public ImageLoaderCallbacks(final Context context, final MultiCallback2 holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Ignores the id and bundle and builds a new ImageQuery for the stored context.
     */
    @Override
    public final Loader onCreateLoader(final int n, final Bundle bundle) {
        return new ImageQuery(this.context);
    }

    @Override
    public final void onLoadFinished(final Loader loader, final Object o) {
        // The result must be a FolderQuery, or the cast throws.
        final FolderQuery folderQuery = (FolderQuery) o;
        final MultiCallback2 holder = this.holder;
        if (holder != null) {
            final List folders = folderQuery.folders;
            final ImagesPickerActivity activity = (ImagesPickerActivity) holder.target;
            final ViewGroup view = (ViewGroup) holder.view;
            final GradientRelativeLayout gradientRelativeLayout = (GradientRelativeLayout) holder.extra;
            // Runs before the null and liveness checks, so the layout is detached even when
            // nothing else happens.
            GradientRelativeLayout.detach(view, gradientRelativeLayout);
            if (folders != null && ActivityUtil.isAlive(activity)) {
                activity.dirs = folders;
                final boolean hasPickPath = !TextUtils.isEmpty(activity.getIntent().getStringExtra("pick_path_key"));
                // 8 is View.GONE and 0 is View.VISIBLE. A fixed pick path hides the folder switch,
                // and its click listener is set only when the switch is shown.
                activity.dirSwitchView.setVisibility(hasPickPath ? 8 : 0);
                if (!hasPickPath) {
                    activity.dirSwitchView.setOnClickListener(activity);
                }
                final String stringExtra = activity.getIntent().getStringExtra("pick_path_key");
                // i ends as the index of the matched folder. It is -1 when there is no pick path,
                // -2 when dirs is null and -4 when no folder matches.
                int i = -1;
                // Look up the folder that matches the requested pick path
                findDir:
                {
                    if (!TextUtils.isEmpty(stringExtra)) {
                        final List dirs = activity.dirs;
                        if (dirs == null) {
                            i = -2;
                        } else {
                            final File file = new File(stringExtra);
                            String substring;
                            if (stringExtra != null && !stringExtra.isEmpty()) {
                                // 47 and 92 are the slash and backslash, so substring is the last
                                // path segment with either separator, for example "Camera" for
                                // "/sdcard/DCIM/Camera".
                                final int max = Math.max(stringExtra.lastIndexOf(47), stringExtra.lastIndexOf(92));
                                if (max == -1) {
                                    substring = stringExtra;
                                } else {
                                    substring = stringExtra.substring(max + 1);
                                }
                            } else {
                                substring = "";
                            }
                            i = 0;
                            for (final Object dir : dirs) {
                                final MediaFolder mediaFolder = (MediaFolder) dir;
                                final String path = mediaFolder.coverPath;
                                // An existing path matches a folder whose display name equals the
                                // file name and whose cover path starts with the pick path.
                                if (file.exists()) {
                                    if (file.getName().equals(mediaFolder.displayName) && !TextUtils.isEmpty(path) && path.startsWith(stringExtra)) {
                                        break findDir;
                                    }
                                } else if (!TextUtils.isEmpty(substring) && substring.equals(mediaFolder.displayName) && !TextUtils.isEmpty(path)) {
                                    boolean matches;
                                    // For a path that does not exist, both strings are changed to
                                    // forward slashes. The cover path, wrapped in slashes, must
                                    // contain "/pick path/", not at its start and not running to
                                    // its end. Example: cover "sdcard/DCIM/Camera/a.jpg" becomes
                                    // "/sdcard/DCIM/Camera/a.jpg/". "/DCIM/Camera/" is found at 7,
                                    // and 7 + 13 = 20 < 26, so it matches.
                                    if (path != null && stringExtra != null && !stringExtra.isEmpty()) {
                                        final String replace = path.replace('\\', '/');
                                        final String replace2 = stringExtra.replace('\\', '/');
                                        String s = replace;
                                        if (!replace.startsWith("/")) {
                                            s = "/" + replace;
                                        }
                                        String s2 = s;
                                        if (!s.endsWith("/")) {
                                            s2 = s + "/";
                                        }
                                        final String concatThree = StringUtil.concatThree("/", replace2, "/");
                                        final int index2 = s2.indexOf(concatThree);
                                        matches = index2 != -1 && index2 > 0 && concatThree.length() + index2 < s2.length();
                                    } else {
                                        matches = false;
                                    }
                                    if (matches) {
                                        break findDir;
                                    }
                                }
                                ++i;
                            }
                            // Reached only when the loop ends without a break.
                            i = -4;
                        }
                    }
                }
                int imageIndex;
                findImage:
                {
                    // With a pick path but no matching folder, the method returns without starting
                    // the picker. It shows a toast only if nothing is selected.
                    if (i < 0) {
                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("pick_path_key"))) {
                            final ArrayList selections = activity.adapter.selectedPositions;
                            if ((selections == null ? 0 : selections.size()) <= 0) {
                                Toaster.showShortToastRes(R.string.no_image_selected);
                            }
                            return;
                        }
                        // With no pick path, the folder whose name equals the saved
                        // last_selected_dir is used, or folder 0 if none matches.
                        final String string = ((SharedPreferences) PrefsHolder.getInstance(activity).prefs).getString("last_selected_dir", "");
                        findLastDir:
                        {
                            if (!TextUtils.isEmpty(string) && activity.dirs != null) {
                                for (i = 0; i < activity.dirs.size(); i++) {
                                    final MediaFolder mediaFolder2 = (MediaFolder) activity.dirs.get(i);
                                    if (mediaFolder2 != null && string.equals(mediaFolder2.name)) {
                                        break findLastDir;
                                    }
                                }
                            }
                            i = 0;
                        }
                        if (i >= 0 && i <= folders.size() - 1) {
                            final MediaFolder mediaFolder3 = (MediaFolder) folders.get(i);
                            if (mediaFolder3 != null) {
                                // imageIndex becomes the position of the saved last_selected_image
                                // in that folder's paths. Any miss falls through to 0.
                                final String string2 = ((SharedPreferences) PrefsHolder.getInstance(activity).prefs).getString("last_selected_image", "");
                                imageIndex = 0;
                                for (final String image : mediaFolder3.getPaths()) {
                                    if (Objects.equals(string2, image)) {
                                        break findImage;
                                    }
                                    ++imageIndex;
                                }
                            }
                        }
                    }
                    // Also reached when a pick path matched, so that case passes image index 0.
                    imageIndex = 0;
                }
                // The chosen folder and image indices go to ImagePickSubscriber, and its results
                // go to ActivityResultConsumer with mode 1.
                Observable.create(new ImagePickSubscriber(activity, i, folders, imageIndex)).subscribe(new ActivityResultConsumer(activity, 1));
            }
        }
    }

    /**
     * Holds no loader data, so there is nothing to release.
     */
    @Override
    public final void onLoaderReset(final Loader loader) {
    }
}
