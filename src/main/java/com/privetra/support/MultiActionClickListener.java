package com.privetra.support;

import android.app.Dialog;
import android.view.View;

import com.privetra.w.eatanimate.PsdLoadingView;

/**
 * Click on the positive button of a LoadingDialog. While the builder carries a negative-button
 * listener (the upgrade download), the click starts the loading animation, locks the button and
 * hands the dialog to that listener, which reports its progress on the button. Without one, the
 * click closes the dialog.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final LoadingDialog loadingDialog;
    public final PsdLoadingView loadingView;
    public final DialogBuilder builder;
    public final Dialog dialog;
    /**
     * 2 is the positive button; it is the only one LoadingDialog wires this way.
     */
    public final int button;

    public MultiActionClickListener(LoadingDialog loadingDialog, PsdLoadingView loadingView, DialogBuilder builder,
            Dialog dialog, int button) {
        this.loadingDialog = loadingDialog;
        this.loadingView = loadingView;
        this.builder = builder;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        ResultListener listener = builder.negativeButton;
        if (listener == null) {
            dialog.dismiss();
            return;
        }
        // Locked until the listener calls enablePositive, so one click starts one download.
        view.setEnabled(false);
        loadingView.startLoading();
        listener.onResult(loadingDialog);
    }
}
