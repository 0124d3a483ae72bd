/*
 * Builds a full-width Dialog anchored at the bottom from the settings in a DialogBuilder, and
 * stores it back in the builder's dialog field. The constructor inflates the layout and fills the
 * title, custom view, message and cancel text when each is present. It attaches click and dismiss
 * listeners that receive this object, the builder and the dialog. enablePositive later turns the
 * confirm text into an enabled green OK.
 */
package com.privetra.support;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetra.w.eatanimate.PsdLoadingView;

/* 加载框 */
public final class LoadingDialog {
    public final DialogBuilder builder;

    public TextView titleView;
    public FrameLayout customViewContainer;

    public TextView neutralView;
    public TextView positiveView;

    public LoadingDialog(DialogBuilder materialDialog) {
        Context context = materialDialog.context;
        builder = materialDialog;
        Dialog dialog = new Dialog(context, R.style.Base_ThemeOverlay_AppCompat_Dialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_join_loading, null);
        ImageView iconView = (ImageView) rootView.findViewById(R.id.iconView);
        titleView = (TextView) rootView.findViewById(R.id.dgroupTitle);
        TextView hintView = (TextView) rootView.findViewById(R.id.join_hint);
        customViewContainer = (FrameLayout) rootView.findViewById(R.id.dgroupContainer);
        neutralView = (TextView) rootView.findViewById(R.id.dgroupCancel);
        positiveView = (TextView) rootView.findViewById(R.id.dgroupConfirm);
        PsdLoadingView loadingView = (PsdLoadingView) rootView.findViewById(R.id.psdLoading);
        loadingView.setOnClickListener(new PsdLoadingClickListener(loadingView, 1));
        rootView.findViewById(R.id.largeForumBanner).setOnClickListener(new ClickDispatcher2(19,
                materialDialog));
        if (materialDialog.title != null) {
            titleView.setText(materialDialog.title);
        }
        if (materialDialog.customView != null) {
            // Detach only this view from its old parent, leaving the parent's other children.
            if (materialDialog.customView.getParent() != null) {
                ((ViewGroup) materialDialog.customView.getParent()).removeView(materialDialog.customView);
            }
            customViewContainer.addView(materialDialog.customView);
            // Clearing the padding lets the custom view fill the container edge to edge.
            customViewContainer.setPadding(0, 0, 0, 0);
        }
        if (materialDialog.message != null) {
            // The builder's message is shown on the confirm view itself, not in a separate body
            // text.
            positiveView.setText(materialDialog.message);
        }
        // The confirm view is always visible (0), whatever the builder holds.
        positiveView.setVisibility(0);
        positiveView.setOnClickListener(new MultiActionClickListener(this, loadingView, materialDialog, dialog, 2));
        if (materialDialog.neutralText != null) {
            neutralView.setText(materialDialog.neutralText);
        }
        // The cancel view shows only for a cancelable dialog; 8 hides it.
        neutralView.setVisibility(materialDialog.cancelable ? 0 : 8);
        neutralView.setOnClickListener(new DispatchClickListener(7, this, materialDialog, dialog));
        dialog.setContentView(rootView);
        dialog.setOnDismissListener(new DismissFinishListener(materialDialog));
        dialog.setCancelable(materialDialog.cancelable);
        // -1 and -2 give MATCH_PARENT width and WRAP_CONTENT height, and gravity 80 is BOTTOM.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(80);
        // The builder keeps the dialog, because this class holds no reference to it.
        materialDialog.dialog = dialog;
    }

    /**
     * Replaces whatever the confirm view showed with the platform OK string in green and enables
     * it. It does nothing when the view was not found.
     */
    public final void enablePositive() {
        if (positiveView == null) {
            return;
        }
        positiveView.setEnabled(true);
        positiveView.setTextColor(builder.context.getResources().getColor(
                android.R.color.holo_green_light));
        positiveView.setText(android.R.string.ok);
    }
}
