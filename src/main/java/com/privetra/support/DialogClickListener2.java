/*
 * Handles a dialog button click. In both modes it first reports 3 to the owner callback, then asks
 * PayUtil whether the feature at index may be used. If it may not, the dialog is dismissed. If it
 * may, a TaskRunnable is built from the target view, activity, other view and dialog and passed to
 * ColorFavorites.requestAndRun. That TaskRunnable's last argument is 0 in mode 0 and 1 in any
 * other mode.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.more.mul.preview.MSPreview;
import com.privetra.money.pay.PayUtil;

public final class DialogClickListener2 implements View.OnClickListener {

    /**
     * Chooses both the cast applied to targetView and the last TaskRunnable argument.
     */
    public final int mode;
    public final IntCallback owner;
    public final int index;
    public final AlertDialog dialog;
    public final Activity activity;
    public final View targetView;
    public final View otherView;

    public DialogClickListener2(IntCallback owner, int index, AlertDialog dialog, Activity activity, View targetView, View otherView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
        this.activity = activity;
        this.targetView = targetView;
        this.otherView = otherView;
    }

    // mode 0 holds a GradualColorView, any other mode an MSPreview
    @Override
    public final void onClick(View v) {
        final IntCallback owner = this.owner;
        switch (mode) {
            case 0: {
                final Dialog dialog = this.dialog;
                final Activity activity = this.activity;
                // If mode 0 is paired with a target view that is not a GradualColorView, this cast
                // throws ClassCastException.
                final GradualColorView gradualColorView = (GradualColorView) targetView;
                final View view = otherView;
                // The owner is told before the feature check, so it receives 3 whether or not the
                // feature is allowed.
                owner.onResult(3);
                // A refused feature only closes the dialog; nothing else runs.
                if (!PayUtil.tryUseFeature(index)) {
                    dialog.dismiss();
                } else {
                    ColorFavorites.requestAndRun(activity, new TaskRunnable(gradualColorView, activity, view, dialog, 0));
                }
                return;
            }
            default: {
                final Dialog dialog = this.dialog;
                final Activity activity = this.activity;
                // In any mode other than 0, the target view must be an MSPreview or this cast
                // throws ClassCastException.
                final MSPreview msPreview = (MSPreview) targetView;
                final View view = otherView;
                owner.onResult(3);
                // The same check as mode 0: a refusal dismisses the dialog, and an allowed feature
                // runs the task with 1 as its last argument.
                if (!PayUtil.tryUseFeature(index)) {
                    dialog.dismiss();
                } else {
                    ColorFavorites.requestAndRun(activity, new TaskRunnable(msPreview, activity, view, dialog, 1));
                }
                return;
            }
        }
    }

}
