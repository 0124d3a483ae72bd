/*
 * Checks and requests Android runtime permissions, chiefly for reading and writing shared storage,
 * and shows the explanation and fallback dialogs around those requests. Permissions are named by
 * string resource ids, which permissionNames maps to manifest permission names. requestPermissions
 * turns ids into names and returns an RxJava Observable, and the storage helpers pick which ids to
 * ask for from the running API level. Before a storage request a rationale dialog is shown, but
 * the request is issued right after without waiting on it.
 */
package com.privetra.rxpermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.privetra.activity.AlphaActivity;
import com.privetra.colors.R;
import com.privetra.support.AppUtils;
import com.privetra.support.ClickAction;
import com.privetra.support.DialogActionListener;
import com.privetra.support.DialogClickListener7;
import com.privetra.support.PermissionHelper;
import com.privetra.support.StartupTask;
import com.privetra.support.StringUtil;
import com.privetra.support.TaskSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Random;

public abstract class PermissionChecker {
    /**
     * Keyed by string resource id; requestPermissions looks ids up here, so an id missing from
     * this map yields a null permission name.
     */
    public static final SparseArray permissionNames = new SparseArray();

    static {
        permissionNames.put(R.string.perm_read_images,
                Manifest.permission.READ_MEDIA_IMAGES);
        permissionNames.put(R.string.perm_read_video,
                Manifest.permission.READ_MEDIA_VIDEO);
        permissionNames.put(R.string.perm_read_selected,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        permissionNames.put(R.string.perm_read_storage,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionNames.put(R.string.perm_write_storage,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionNames.put(R.string.perm_camera, Manifest.permission.CAMERA);
        permissionNames.put(R.string.perm_coarse_location,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionNames.put(R.string.perm_fine_location,
                Manifest.permission.ACCESS_FINE_LOCATION);
        permissionNames.put(R.string.perm_phone_state,
                Manifest.permission.READ_PHONE_STATE);
        permissionNames.put(R.string.perm_record_audio,
                Manifest.permission.RECORD_AUDIO);
        permissionNames.put(R.string.perm_network_state,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * True when any permission that grants image or video reads on this API level is held; on API
     * 34 and above, a partial user-selected grant is enough.
     */
    public static boolean hasReadStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34) 及以上
            // READ_MEDIA_VISUAL_USER_SELECTED - 部分权限，交互式的去选择
            // READ_MEDIA_IMAGES / READ_MEDIA_VIDEO - 完全读取图片和视频
            // 只要有任何一个图片/视频权限就算有权限
            return isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
                    || isGranted(context, Manifest.permission.READ_MEDIA_VIDEO)
                    || isGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33)
            // READ_MEDIA_IMAGES / READ_MEDIA_VIDEO
            return isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
                    || isGranted(context, Manifest.permission.READ_MEDIA_VIDEO);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) 及以上 - 分区存储，但仍可读取公共目录
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Android 10 及以下
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Emits true at once when reading is already allowed; otherwise the rationale is shown and the
     * set matching the API level is requested, e.g. images and video on API 33, only
     * READ_EXTERNAL_STORAGE on API 30.
     */
    public static Observable requestReadStorage(Activity activity) {
        if (hasReadStoragePermission(activity)) {
            return Observable.just(true);
        } else {
            Random random = new Random();
            int requestCode = random.nextInt(10_000);
            PermissionChecker.showRationaleDialog(activity, "读存储",
                    "这是选择外部存储文件功能，需要读取手机权限才能选择。");
            final int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return PermissionChecker.requestPermissions(activity,
                        R.string.perm_read_images,
                        R.string.perm_read_video,
                        R.string.perm_read_selected);
            } else if (apiLevel == Build.VERSION_CODES.TIRAMISU) {
                // API 34 and above is taken by the branch before, so the equality test covers
                // exactly API 33.
                return PermissionChecker.requestPermissions(activity,
                        R.string.perm_read_images,
                        R.string.perm_read_video);
            } else {
                return PermissionChecker.requestPermissions(activity,
                        R.string.perm_read_storage);
            }
        }
    }

    /**
     * Only a cause of type RxPermissionUtils.PermissionException produces a toast, with its
     * message filled into permission_denied_format; a null throwable or any other cause is
     * ignored.
     */
    public static void showPermissionError(AlphaActivity context, Throwable e) {
        if (e == null) {
            return;
        }
        if (e.getCause() instanceof RxPermissionUtils.PermissionException) {
            String message = e.getCause().getMessage();
            String raw = context.getString(R.string.permission_denied_format);
            message = String.format(raw, message);
            Toast.makeText(context,
                    message,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On API 29 (Q) and above this emits true without any check. Below that, a held grant also
     * emits true; otherwise a rationale is shown and WRITE_EXTERNAL_STORAGE is requested.
     */
    public static Observable requestWriteStorage(Activity activity) {
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.Q) {
            return Observable.just(true);
        } else if (apiLevel >= Build.VERSION_CODES.R ||
                PermissionChecker.isGranted(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return Observable.just(true);
        } else {
            Random random = new Random();
            int requestCode = random.nextInt(10_000);
            PermissionChecker.showRationaleDialog(activity, "写存储",
                    "这是保存文件(图片)功能，需要保存权限到手机权限才能工作。");
            return PermissionChecker.requestPermissions(activity,
                    R.string.perm_write_storage);
        }
    }

    /**
     * Tells the user how to re-enable access in settings; when the activity is null, destroyed or
     * finishing, the text goes to a long toast instead of a dialog.
     */
    public static void showNoPermissionDialog(final Activity activity,
                                              String tip) {
        String msg = StringUtil.concatTwo(tip, "\n请设置为'始终允许'或'全部允许'，" +
                "如果当前已开启，请先关闭再重新打开，并确保选择了允许访问'所有照片和视频'，不是'选中的照片'，实在不知道怎么打开，" +
                "可以重装，再点允许权限。");
        if (!(activity != null && !activity.isDestroyed() && !activity.isFinishing())) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("无奈提示")
                .setMessage(msg);
        builder.setNegativeButton("我重装", new DialogActionListener(activity, 1));
        builder.setPositiveButton("去打开", new DialogActionListener(activity, 2));
        AlertDialog dialog = builder.create();
        // If showSafely did not show the dialog, getButton can return null, hence the checks
        // before recoloring both buttons black.
        AppUtils.showSafely(dialog, "NoPermission");
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.BLACK);
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.BLACK);
        }

    }

    /**
     * Shows the reason in a dialog pinned to the top of the window and returns as soon as it is
     * shown, without waiting for either button.
     */
    public static void showRationaleDialog(Activity activity, String tag, String reason) {
        StartupTask action = new StartupTask(20);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(tag.concat("权限使用说明"))
                .setMessage(reason);
        builder.setNegativeButton("不用了",
                new DialogClickListener7(
                        7));
        builder.setPositiveButton("我已知晓",
                new ClickAction(6, action));
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window!=null) {
            window.setGravity(Gravity.TOP);
        }
        AppUtils.showSafely(dialog, "PermissionWarn");
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.BLACK);
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.BLACK);
        }
        // After recoloring, both buttons are hidden, so the shown dialog carries only the title
        // and reason.
        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
        }
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Resource ids are converted to names in argument order. With no ids it emits true, and with
     * an activity that is null, destroyed or finishing it emits false without asking. Otherwise
     * the returned Observable hands the names, a PermissionHelper and the activity to a
     * TaskSubscriber when subscribed.
     */
    public static Observable requestPermissions(Activity activity, int... perms) {
        int size = perms.length;
        String[] preparedPermissions = new String[size];
        for (int i = 0; i < perms.length; i++) {
            int perm = perms[i];
            // The cast relies on every value in permissionNames being a String, as the static
            // block puts only strings there.
            String name = (String) permissionNames.get(perm);
            preparedPermissions[i] = name;
        }
        // Names are resolved before this check, so an empty call builds an empty array but never
        // touches the activity.
        if (size == 0) {
            return Observable.just(true);
        } else {
            final boolean available = activity != null && !activity.isDestroyed() && !activity.isFinishing();
            if (!available) {
                return Observable.just(false);
            }
            PermissionHelper permissionHelper = new PermissionHelper(activity);
            return Observable.create(new TaskSubscriber(permissionHelper, preparedPermissions, new ArrayList(),
                    activity));
        }
    }
}
