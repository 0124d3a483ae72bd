package com.privetra.support;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Takes the QQ SDK's activity result. The login itself reports through the listener given at
 * login, so only a failure is shown here.
 */
public final class QqUiListener implements IUiListener {

    @Override
    public final void onComplete(Object o) {
    }

    @Override
    public final void onError(UiError uiError) {
        Toaster.showShortToast("Error:" + (uiError == null ? null : uiError.errorMessage));
    }

    @Override
    public final void onCancel() {
    }
}
