/*
 * Click handler for a dialog's save action. It reports 2 to the tracker and then checks the
 * feature with PayUtil for the given mode. If the check fails it closes the dialog; otherwise it
 * saves an image of the target view within the dialog_theme container. The save result goes to a
 * UriResultCallback that holds the dialog and activity.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.privetra.colors.R;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.more.mul.preview.MSPreview;
import com.privetra.money.pay.PayUtil;

public final class DialogClickListener3 implements View.OnClickListener {
    public final int kind;
    public final IntCallback tracker;
    public final int mode;
    public final AlertDialog dialog;
    public final Activity activity;
    public final View view;

    public DialogClickListener3(IntCallback tracker, int i, AlertDialog dialog, Activity activity, View target, int kind) {
        this.kind = kind;
        this.tracker = tracker;
        this.mode = i;
        this.dialog = dialog;
        this.activity = activity;
        this.view = target;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        // Kind only decides how the target view is cast: 0 expects a GradualColorView, 1 takes any
        // view, and every other value expects an MSPreview; a view of the wrong type throws
        // ClassCastException.
        switch (kind) {
            default: {
                MSPreview preview = (MSPreview) view;
                // The tracker gets 2 on every click, before the feature check, so the click is
                // counted even when the dialog is only dismissed.
                tracker.onResult(2);
                // A failed tryUseFeature only dismisses the dialog and nothing is saved.
                if (!PayUtil.tryUseFeature(mode)) {
                    dialog.dismiss();
                } else {
                    ColorsAppUtil.saveViewImage(activity, (ViewGroup) dialog.findViewById(R.id.dialog_theme), preview, new UriResultCallback(0, dialog, activity));
                }
                break;
            }
            case 1:
                tracker.onResult(2);
                if (!PayUtil.tryUseFeature(mode)) {
                    dialog.dismiss();
                } else {
                    ColorsAppUtil.saveViewImage(activity, (ViewGroup) dialog.findViewById(R.id.dialog_theme), view, new UriResultCallback(0, dialog, activity));
                }
                break;
            case 0: {
                GradualColorView colorView = (GradualColorView) view;
                tracker.onResult(2);
                if (!PayUtil.tryUseFeature(mode)) {
                    dialog.dismiss();
                } else {
                    ColorsAppUtil.saveViewImage(activity, (ViewGroup) dialog.findViewById(R.id.dialog_theme), colorView, new UriResultCallback(0, dialog, activity));
                }
                break;
            }
        }
    }
}
