/*
 * Adapts a LoadingDialog to a boolean callback: a false result cancels the dialog held by its
 * builder, and a true result does nothing.
 */
package com.privetra.support;

public final class BoolCallbackWrapper implements BooleanCallback {
    public final Object wrapped;

    public BoolCallbackWrapper(Object obj) {
        this.wrapped = obj;
    }

    @Override
    public final void onResult(boolean success) {
        LoadingDialog loadingDialog = (LoadingDialog) this.wrapped;
        if (!success) {
            loadingDialog.builder.dialog.cancel();
        }
    }
}
