package com.privetra.support;

/**
 * Shows an upgrade download's progress on the dialog's positive button. 100 or more ends it and
 * enables the button; a negative value is a failed download.
 */
public final class DialogDownloadListener implements IntCallback {
    public final LoadingDialog dialog;

    public DialogDownloadListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int progress) {
        if (progress < 0) {
            Toaster.showShortToast("下载失败");
            dialog.enablePositive();
        } else if (progress >= 100) {
            dialog.enablePositive();
        } else if (dialog.positiveView != null) {
            dialog.positiveView.setText(progress + "%");
        }
    }
}
