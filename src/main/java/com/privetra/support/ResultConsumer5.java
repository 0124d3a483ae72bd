/*
 * Acts as an RxJava consumer in one of two modes fixed by the constructor. After a boolean
 * permission result it either starts saving a bitmap and laying out a wrapper around a view group,
 * or it collects per-permission results until every requested permission has reported, then emits
 * one combined grant decision. The five fields serve both modes, so each constructor puts its
 * arguments into generic slots that accept() casts back to their types. A consumer built with one
 * constructor must only receive the element type its mode expects.
 */
package com.privetra.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.privetra.rx.AsyncRunner;
import com.privetra.rxpermission.PermissionChecker;

public final class ResultConsumer5 implements Consumer {

    /**
     * 0 selects the bitmap path; any other value, here only 1, selects the permission aggregation
     * path.
     */
    public final int mode;
    public final Object data;
    public final Activity activity;
    public final Object payload;
    public final Object callback;

    /**
     * Mode 0 stores the view group in data, the bitmap in payload and the ResultCallback in
     * callback.
     */
    public ResultConsumer5(Activity activity, Bitmap bitmap, ViewGroup viewWrapper, ResultCallback callback) {
        mode = 0;
        this.data = viewWrapper;
        this.activity = activity;
        this.payload = bitmap;
        this.callback = callback;
    }

    /**
     * Mode 1 appends to permissionList on every call, so the list must be exclusive to this
     * request; the array only supplies the expected count and the names used for the denial
     * message.
     */
    public ResultConsumer5(List permissionList, String[] permissionArray, ObservableEmitter emitter, Activity activity) {
        mode = 1;
        this.data = permissionList;
        this.payload = permissionArray;
        this.callback = emitter;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                Activity act = activity;
                Object callback1 = callback;
                Object viewWrapper = data;
                Object bitmapObj = payload;
                ViewGroup viewGroup = (ViewGroup) viewWrapper;
                Bitmap bitmap = (Bitmap) bitmapObj;
                ResultCallback resultCallback = (ResultCallback) callback1;

                // A false result ends the call with no side effect, so the ResultCallback is never
                // invoked in that case.
                boolean hasPermission = ((Boolean) obj).booleanValue();
                if (hasPermission) {
                    GradientRelativeLayout wrapper = GradientRelativeLayout.efficientlyCreateParentWrapperIfNeeded(viewGroup);
                    SaveBitmapListener saveBitmapListener = new SaveBitmapListener(act, bitmap, 0);
                    ActionDispatcher actionDispatcher = new ActionDispatcher(viewGroup, wrapper, resultCallback);
                    LayoutTask layoutTask = new LayoutTask(viewGroup, wrapper, 0);
                    // The three objects are handed to AsyncRunner together, and their ordering and
                    // threading are decided there.
                    AsyncRunner.executeAsync(saveBitmapListener, actionDispatcher, layoutTask);
                }
                return;
            }
            default: {
                List permissionList = (List) data;
                String[] permissionArray = (String[]) payload;
                ObservableEmitter emitter = (ObservableEmitter) callback;

                Permission permission = (Permission) obj;
                permissionList.add(permission);
                // The decision runs only when the count matches the array length exactly; with 3
                // names requested, the first two calls just accumulate. If extra results push the
                // size past the length, nothing more is emitted.
                if (permissionList.size() == permissionArray.length) {
                    List<String> mediaPermissions = Arrays.asList(new String[]{
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_VIDEO",
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                    });

                    // Storage counts as granted if any storage permission for this SDK level was granted
                    boolean storageRequested = false;
                    boolean storageGranted = false;
                    boolean othersGranted = true;
                    List<Permission> denied = new ArrayList<>();
                    for (Object o : permissionList) {
                        Permission p = (Permission) o;
                        boolean isMedia = mediaPermissions.contains(p.name);
                        boolean granted = p.granted;
                        if (isMedia) {
                            // On SDK 33 and above, the media read permissions stand in for
                            // storage; below 33 their results do not affect the decision.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                storageRequested = true;
                                if (granted) {
                                    storageGranted = true;
                                }
                            }
                        } else if (!p.name.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                            // Any non-storage permission that is denied makes the whole request
                            // fail.
                            if (!granted) {
                                othersGranted = false;
                            }
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            storageRequested = true;
                            if (granted) {
                                storageGranted = true;
                            }
                        }
                        // Every denied permission is logged, including storage entries that did
                        // not count for this SDK level.
                        if (!granted) {
                            denied.add(p);
                        }
                    }

                    // Example on SDK 34: READ_MEDIA_IMAGES denied, READ_MEDIA_VISUAL_USER_SELECTED
                    // granted and CAMERA granted give storageGranted true and othersGranted true,
                    // so the result is true; with CAMERA denied it becomes false.
                    boolean finalState = !(storageRequested && !storageGranted || !othersGranted);

                    if (!finalState) {
                        StringBuilder denialLog = new StringBuilder(" [SDK:");
                        denialLog.append(Build.VERSION.SDK_INT).append("] ");
                        for (Permission dp : denied) {
                            // Each entry is written in a form like "{CAMERA r:false} ", with the
                            // platform prefix stripped and the rationale flag shown.
                            denialLog.append("{").append(dp.name.replace("android.permission.", ""))
                                    .append(" r:").append(dp.shouldShowRationale).append("} ");
                        }

                        StringBuilder msgBuilder = new StringBuilder();
                        List groupContainer = Arrays.asList(permissionArray);
                        String groupNames = "";
                        if (groupContainer != null) {
                            StringBuilder str = new StringBuilder();
                            // Keys of this SparseArray are used as string resource ids and values
                            // are matched against the requested names, so each requested group
                            // adds its localized label followed by a fullwidth comma.
                            SparseArray permissionNames = PermissionChecker.permissionNames;
                            for (int idx = 0; idx < permissionNames.size(); ++idx) {
                                int keyVal = permissionNames.keyAt(idx);
                                Object nameVal = permissionNames.valueAt(idx);
                                if (groupContainer.contains(nameVal)) {
                                    str.append(activity.getString(keyVal)).append("\uFF0C");
                                }
                            }
                            groupNames = str.toString();
                        }
                        msgBuilder.append(groupNames);
                        msgBuilder.append(denialLog.toString());
                        String m = msgBuilder.toString();

                        Handler handler = new Handler(Looper.getMainLooper());
                        // The message is shown by ActivityTask on the main thread 800 ms later,
                        // while the emitter below gets false and completes at once, so subscribers
                        // see the result before the message appears.
                        handler.postDelayed(new ActivityTask(19, activity, m), 800L);

                        emitter.onNext(false);
                        emitter.onComplete();
                    } else {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }
                return;
            }
        }
    }
}
