package com.privetra.support;

/**
 * Shows an upgrade download's progress on the dialog's positive button. 100 or more ends it and
 * enables the button; a negative value is a failed download. The end of the whole download chain
 * arrives as a boolean: false when no url gave a file.
 */
public final class DialogDownloadListener implements IntCallback, BooleanCallback {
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

    @Override
    public final void onResult(boolean downloaded) {
        onResult(downloaded ? 100 : -1);
    }
}
