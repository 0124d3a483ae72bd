/*
 * Runnable that switches on taskId to run one of many small startup and bookkeeping jobs. Task 2
 * checks four static caches in ErrorLogger and schedules tasks 15 to 18 in the background to fill
 * whichever are still null. Task 4 merges a legacy collection file into public storage when the
 * stored data version is behind the installed one. It then loads and sorts the stored collection
 * into ColorCollection.colorHistory and schedules task 5 a second later. Other cases select a
 * settings backend, show a toast, record page-tracking numbers or exit the process.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.pur.PurColorTracking;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.rx.AsyncRunner;
import com.privetra.rxpermission.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class StartupTask implements Runnable {

    /**
     * Picks the case that run executes; values outside 0 to 19 fall into the default branch.
     */
    public final int taskId;

    public StartupTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                AppHolder.settings.selectBackend();
                break;
            case 1:
                {
                    break;
                }
            case 2:
                {
                    // Each cache has its own task, so the four loads run independently and a cache
                    // that is already filled is not reloaded.
                    if (ErrorLogger.purBundle == null) {
                        AsyncRunner.runInBackground(new StartupTask(15));
                    }
                    if (ErrorLogger.purBundleSecond == null) {
                        AsyncRunner.runInBackground(new StartupTask(16));
                    }
                    if (ErrorLogger.purBundleAlt == null) {
                        AsyncRunner.runInBackground(new StartupTask(17));
                    }
                    if (ErrorLogger.cachedList == null) {
                        AsyncRunner.runInBackground(new StartupTask(18));
                    }
                    break;
                }
            case 3:
                {
                    Drawable drawable = NameGameActivity.hintIcon;
                    break;
                }
            case 4:
                {
                    ArrayList current = ColorCollection.colorHistory;
                    Context context = ErrorLogger.appContext;
                    int code = AppInfo.CODE;
                    // The installed version code, narrowed to int for comparison with the stored
                    // migration version.
                    int versionCode = (int) ActivityUtil.getVersionCode(context);
                    // The version last recorded under check_moving_data_version; it defaults to 0
                    // when never set, so a first run with read permission attempts the move.
                    int movedVersion = ColorPrefs.getInstance(context).prefs.getInt("check_moving_data_version", 0);
                    boolean migrated = true;
                    // Created up front, but run only after the legacy move succeeds or when no
                    // move is needed.
                    DeferredTask migration = new DeferredTask(context, versionCode, 1);
                    // Both conditions must hold: stored 60 against installed 65 with read
                    // permission proceeds, while stored 65 against installed 65 skips straight to
                    // loading.
                    if (movedVersion < versionCode && PermissionChecker.hasReadStoragePermission(context)) {
                        // Only a stored version below 62 looks for the legacy file; 62 or above
                        // goes straight to the deferred step.
                        if (movedVersion < 62) {
                            String dirName = StoragePaths.DIRECTORY_NAME;
                            // Move the legacy collection file into public storage
                            File file = new File(StoragePaths.getBaseDir(context), "colors/.d");
                            // An absent legacy file leaves migrated true, so the deferred step
                            // still runs.
                            if (file.exists()) {
                                try {
                                    ArrayList legacy = EventBuilder.readList(file);
                                    List stored = StorageUtils.loadList(context,
                                            PublicStorageObject.StorageBusiness.ColorsCollect, CDE.class);
                                    if (!stored.isEmpty()) {
                                        // Entries already in storage are appended after the legacy
                                        // ones, so the merged list keeps the legacy entries first.
                                        legacy.addAll(stored);
                                    }
                                    Gson gson = StorageUtils.gson;
                                    // The legacy file is deleted only when saving returns
                                    // non-null. A null result or any exception keeps the file and
                                    // skips the deferred step.
                                    if (StorageUtils.saveList(context,
                                            PublicStorageObject.StorageBusiness.ColorsCollect, legacy) != null) {
                                        file.delete();
                                    } else {
                                        migrated = false;
                                    }
                                } catch (Exception e) {
                                    migrated = false;
                                }
                            }
                            if (migrated) {
                                migration.run();
                            }
                        } else {
                            migration.run();
                        }
                    }
                    Gson gson = StorageUtils.gson;
                    // Loaded whether or not migration ran; the result replaces colorHistory and is
                    // sorted in place with ColorComparator(0).
                    ArrayList collection = StorageUtils.loadList(context,
                            PublicStorageObject.StorageBusiness.ColorsCollect, CDE.class);
                    collection.size();
                    ColorCollection.colorHistory = collection;
                    Collections.sort(collection, new ColorComparator(0));
                    // Task 5 is queued on a background thread one second later, after colorHistory
                    // has been replaced.
                    AsyncRunner.runInBackgroundDelayed(new StartupTask(5), 1000L);
                    break;
                }
            case 5:
                // Items collected in removed are taken out of colorHistory and the list is saved
                // back, but only when removed ends up non-empty.
                if (ColorCollection.colorHistory != null) {
                    ArrayList removed = new ArrayList<>();
                    Iterator iterator = ColorCollection.colorHistory.iterator();
                    while (iterator.hasNext()) {
                        int ty = ((CDE) iterator.next()).ty;
                    }
                    if (!ListUtils.isEmptyCollection(removed)) {
                        ColorCollection.colorHistory.removeAll(removed);
                        ColorCollection.saveColors(ErrorLogger.appContext, ColorCollection.colorHistory);
                    }
                }
                break;
            case 6:
                {
                    Random random = ColorsAppUtil.random;
                    // Shows the collect_done string as a short toast.
                    Toaster.showShortToastRes(R.string.collect_done);
                    break;
                }
            case 7:
                {
                    break;
                }
            case 8:
                {
                    // Cases 8 to 11 and 14 each record one fixed page number, and cases 10 and 11
                    // record the same number.
                    PurColorTracking.trackPage(2400);
                    break;
                }
            case 9:
                {
                    PurColorTracking.trackPage(2420);
                    break;
                }
            case 10:
                {
                    PurColorTracking.trackPage(2421);
                    break;
                }
            case 11:
                {
                    PurColorTracking.trackPage(2421);
                    break;
                }
            case 12:
                {
                    break;
                }
            case 13:
                {
                    break;
                }
            case 14:
                {
                    PurColorTracking.trackPage(350);
                    break;
                }
            case 15:
                {
                    PurBundle bundle = ErrorLogger.purBundle;
                    // Cases 15 to 17 each parse one asset path into a PurBundle and store it in
                    // the ErrorLogger field that case 2 checks for null.
                    ErrorLogger.purBundle = new PurBundle(ColorsAppUtil.parseGroups("c/p/ccc"));
                    break;
                }
            case 16:
                {
                    PurBundle bundle = ErrorLogger.purBundle;
                    ErrorLogger.purBundleSecond = new PurBundle(ColorsAppUtil.parseGroups("c/p/jcc"));
                    break;
                }
            case 17:
                {
                    PurBundle bundle = ErrorLogger.purBundle;
                    ErrorLogger.purBundleAlt = new PurBundle(ColorsAppUtil.parseGroups("c/p/ncc"));
                    break;
                }
            case 18:
                {
                    PurBundle bundle = ErrorLogger.purBundle;
                    ArrayList list = new ArrayList<>();
                    // Each entry: a 6-character prefix followed by the name
                    for (String s : SystemProps.decryptAes("6deY3PI0gdvhTJWmHACnGm8KbUn2fEz9Sibuxav0lIV/S6zycy7NpnxPZfIoQwbctzDV6UH7K08wC9vm0PEnxuVoLQbmHWKy2JlsLQwUiDM4ljPwLYXyyJGDANcnNpX1uD1ZT1D8oqLzbh2aQGFjSZwq53P8D8UNEUNxJ4ctbfLCuWjHz/Lm2+fwJVF0s8NbWUKxFRVDpXvynUT8iA0tFGGQd75nHDV7KdxhkaByKR0pQM1yhJPj/DxzG/cY9DxZh2IGoMOZqNcxORAVMiABnKKdAb6TPv+z3NoukJFBPk0hbJbhBq4B0HIUHEf5vsz48+CpRVHwX3ZYC6MP1jHBTkHOMEU2fPJb6R6K9cOYN5kCWsV9MA3lMSglvXZ+eURgYvQeiFQ3S4Tz8xmcLeAuJyTiZ7G0jC/bWiA8/V+7A6oNrX682vWTH9ZDDG30I/GLzYoBdidKecpfupU+2hwQrwcGBQ4SH3Wg2ssknMhZp9B8s4yIsBKPWwUfZFFEw9ULg1alPWTftKoSgqFcbDqN2oQtcUCTaDLaN2hLoCI50NDZpLp0fiorzh4ITAy+0g7C2ExLd0FMwg9AdORgILwlghfybQ3ONOdekTMvIX7Amgkt5vzYJKw7TmiTMJfv1odUvqCjxY4qi700exM2tufTWJHe8vGtbJht51YlZMY9kP3MFJ4rh5d6HQEj7VGCxBTrXUoCzDkcFm7p2YXnreZ4KK0MeI8tYZQ1wYItHoacd6+iIPyuPxhLyQbkuYFnziMvgUAvG4JpT62fVzSuzn/3KegS2T8DDQN3Kuve7Qpu5MIypYOIWiotGaF1GUrb9v13vxgqGHBpbT27ub7fKsjZNYT0/hUmYOWiNzQt073bsNwkERkpnpDti7eQ68vz8tsewwkhPjbg5aXorCzDpp1/0wS225TllwpHc4M2GaltBwS5XUL9ddUR1MhOC6P36qjDsqRUaE7KsrXzKrKOGYuaDVD1gI0DmzEGsz99Yr+e3s1U3UZ9KQzqfh4eSdBO/Gk0m5W92aRyMdSD/pvIaR1kdYxEMWS5LT2k8r0/99N8NfMSnypg4Am1Xb0NfwnrKkytiPOb2t6wmlKSwDaehVAjxDpOkpZfDyw741dv9inFB8TjW8YGoidYN0qc1+0GldufphsCdMQw58CWiTvR1qS2QSvU9fP1e++wIQUSo7XWKzwbwniHzy0Kd05QwUx+RPnoXl5xpJzgS1NlSlwCZ0WWbjLlumf0mZe10MTrykLv8xKN7lhpY8udPpyAQreP4n08zGYyYnhKBBJ4Dc3GtF/13wD1/kTPh68mumi7/HTwagZaF5W+vR14gw7asnLyeuaWGAXQlDZfFLn/0Cf7R1gpduQoaRLJoLMhKVxE+4m5JMYVFWUcvQ5lTp8iMwqFkhoIeKHUUUotAobClmgwunejV6NDwq2Bm7z+NAZT1Zmfrky2xqsxoUdNuZxpDr74dcbG+WOR6sd8iFoTcRNY9+6MCvfZG8zQwQMks4VxJq1k+BcFenixbmzqiaD/CTiuJYw83Oc1hWltkimTnWaooqMjtpUD4u23UeWUk4A6XNlhtjq8hlHh8E3OLYswJcaJrmOf4FBJZChq4JNf/xWfmS25O4+88cpZEk9rARPdjZgOQVmvumiqhPKKAvJYpPuX3D7pzME/6LW0CR/E1bcRfrt0j5FDJPxy9ZYCCnPTztcL9fc3MZ3nuvuM4zPaLWk7xRSx2yQQO2i9Ok325Tmqn1C6/g29PV4HGBpuWTZ6T/nhFr0fGVPvp2zTA/JFMRTDcU18J0uPTeRDCxKEafG61mCIeDosFbIiXX4ocJsINP0mXPmT+DO4MylUClrn2XH7Rx/dmNPletX2cu2+SKq9kjoVhf+p+FaOXKJrCOPT+qM5FsVr/RCzZsO5m2MgX7bRJ0AjTPQfxsMT534JyLxYex5M1p8bvd/LR+mDGLS7lY9owlJq29fHXLmdEq74ZZKBS3RU8oAPOmGWVwk+VYA6fBkP+E7kDQ3GwVb7tzrc1bVlgDw8LiyN6f3zOY8urATObkhTBmc1eh03CGmgOIHy/YLTqH1LuYWQZO5UUVZMGkgNbkFQvO5Wr6og1k0u90vvpWzOHn8gCPrMh/+vZZ2or1sffaYmEX9kqHEkwG2nXfMDOSxlV9eKROXRx75EGGytnnpP5Gx+Ov5FgBdvjTxfMSDnJMJKO8ZBH4UrcaU47yCudyhTqZt1M6ZgRNFjs64URZnv/hw7+YPRn7w6RBkTrIbY05L5yooARQxr2pJh2y7PZ4R3zg5QvC2P+o/4kseAm9Ss8tn81cZrlIFWcUJMFnmIzc9yh6gO0hbwxF256bi+Acw=")
                            .split(",")) {
                        // Items shorter than 7 characters are skipped, so every Entity gets a
                        // non-empty tail. A 10-character item gives a 4-character first argument
                        // and its 6-character head as the second.
                        if (s != null && s.length() >= 7) {
                            list.add(new Entity(s.substring(6), s.substring(0, 6)));
                        }
                    }
                    // The field is set once, after every item is parsed, and from then on case 2
                    // no longer schedules task 18.
                    ErrorLogger.cachedList = list;
                    break;
                }
            case 19:
                // Ends the process with status 0, so the break after it is never reached.
                System.exit(0);
                break;
            default:
                {
                    SparseArray array = PermissionChecker.permissionNames;
                    break;
                }
        }
    }

}
