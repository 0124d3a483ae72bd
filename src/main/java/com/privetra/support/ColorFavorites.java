package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.mul.preview.MSPreview;
import com.privetra.colors.pur.flow.CustomEntity;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.info.oldbasecode.InstallTimeRegistry;
import com.privetra.rxpermission.PermissionChecker;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * What the user made: gradients, colour blocks, pur colours and recommended images, each list
 * read once from public storage and then kept in memory, so the adapters and the saved lists
 * share the same items. Also the palette poster dialog and a few helpers around it.
 */
public abstract class ColorFavorites {
    /**
     * The user's own pur colours (ColorsCreatePur), null until first read.
     */
    public static ArrayList<CustomEntity> favorites;
    /**
     * The user's created recommended images (ColorsCreateRec), null until first read.
     */
    public static ArrayList<MoEntityRecCustom> items;
    public static ArrayList<MoEntityCustom> gradients;
    public static ArrayList<MoEntityCustom> blocks;
    /**
     * Set once the install time has been recorded at start, even when recording failed.
     */
    public static volatile boolean loaded;

    public static synchronized List<MoEntityCustom> loadGradients() {
        if (gradients == null) {
            gradients = StorageUtils.loadList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateGradient, MoEntityCustom.class);
        }
        return gradients;
    }

    public static synchronized List<MoEntityCustom> loadBlocks() {
        if (blocks == null) {
            blocks = StorageUtils.loadList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateBlock, MoEntityCustom.class);
        }
        return blocks;
    }

    public static synchronized List<CustomEntity> loadPurColors() {
        if (favorites == null) {
            favorites = StorageUtils.loadList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreatePur, CustomEntity.class);
        }
        return favorites;
    }

    public static synchronized List<MoEntityRecCustom> getCreatedRecs() {
        if (items == null) {
            items = StorageUtils.loadList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateRec, MoEntityRecCustom.class);
        }
        return items;
    }

    /**
     * The user-made entry created at the same time t as the record, or null. Only a record with
     * t of at least 1 is looked up.
     */
    public static MoEntityCustom findCustom(CreateInOut record, List<MoEntity> entities) {
        if (record == null || record.t < 1L || entities == null) {
            return null;
        }
        for (MoEntity entity : entities) {
            if (entity instanceof MoEntityCustom && entity.t == record.t) {
                return (MoEntityCustom) entity;
            }
        }
        return null;
    }

    /**
     * The first install time in milliseconds as text, or "" when none is recorded.
     */
    public static String getInstallTime(Context context) {
        long first = InstallTimeRegistry.getFirstInstallTime(context);
        return first > 0L ? String.valueOf(first) : "";
    }

    /**
     * On the Vivo channel, once the overlay permission is granted, the ad SDKs are not started at
     * all (ColorsApplication.initApp), so no ad may be asked for.
     */
    public static boolean isAdRemoved(Context context) {
        return "Vivo".equals(ColorsAppUtil.getChannel()) && AppHelper.canDrawOverlay(context);
    }

    /**
     * Runs the task once write access to storage is granted; a refusal drops it.
     */
    public static void requestAndRun(Activity activity, final Runnable task) {
        PermissionChecker.requestWriteStorage(activity).subscribe(new Consumer() {
            @Override
            public void accept(Object granted) {
                if (Boolean.TRUE.equals(granted)) {
                    task.run();
                }
            }
        });
    }

    /**
     * The palette poster dialog: the colours on a preview with a save and a set-wallpaper button,
     * each gated by its own feature id. The tracker hears which button was used.
     */
    public static void show(Activity activity, int[] colors, int saveFeature, int wallpaperFeature, IntCallback tracker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PreviewDialog);
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_multi_preview, null);
        builder.setView(content);
        AlertDialog dialog = builder.create();
        MSPreview preview = content.findViewById(R.id.image);
        preview.setColors(colors);
        // The style switch belongs to the multi-colour screen's own preview.
        content.findViewById(R.id.style_switch).setVisibility(View.GONE);
        ImageView saveView = content.findViewById(R.id.save_image);
        ImageView wallpaperView = content.findViewById(R.id.share_image);
        TintUtils.tintAll(-1, wallpaperView, saveView);
        ((View) wallpaperView.getParent()).setOnClickListener(new DialogClickListener2(tracker, wallpaperFeature, dialog, activity, preview, content, 1));
        ((View) saveView.getParent()).setOnClickListener(new DialogClickListener3(tracker, saveFeature, dialog, activity, preview, 2));
        BitmapUtils.styleDialog(dialog);
        DialogUtils.show(dialog);
    }

    /**
     * Marks the clicked option as the selected one of the row.
     */
    public static void updateSelection(LinearLayout layout, View selected) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setSelected(child == selected);
        }
    }

    /**
     * The width-to-height ratio an option stands for, written as its tag "w:h" (for example
     * "9:16"), or 0 for an option without one.
     */
    public static float measureFraction(View option) {
        Object tag = option.getTag();
        if (!(tag instanceof String)) {
            return 0f;
        }
        String[] parts = ((String) tag).split(":");
        if (parts.length != 2) {
            return 0f;
        }
        try {
            return Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Gives the dialog's preview frame the picked ratio (width over height). A ratio of 0 keeps
     * the frame as it is.
     */
    public static void applyAlpha(View root, float ratio) {
        View frame = root.findViewById(R.id.dialog_theme);
        if (frame == null || ratio <= 0f) {
            return;
        }
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.height = Math.round(frame.getWidth() / ratio);
        frame.setLayoutParams(params);
    }

    /**
     * Scrolls whatever holds the row so the child is in view.
     */
    public static void scrollToChild(LinearLayout layout, View child) {
        if (child != null) {
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()));
        }
    }

    /**
     * Lower-case hex SHA-256 of the file's bytes, or null when it cannot be read.
     */
    public static String sha256Of(File file) {
        FileInputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            input = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            FileUtil.closeQuietly(input);
        }
    }
}
