package com.privetra.support;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns QQ login callbacks into emitter values. Each outcome emits one string. An empty string
 * stands for error, cancel, a null result or a missing unionid.
 */
public final class QqLoginListener implements IUiListener {

    public final ObservableEmitter emitter;

    public QqLoginListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onComplete(Object o) {
        if (o == null) {
            emitter.onNext("");
            return;
        }

        JSONObject qqToken = (JSONObject) o;
        try {
            emitter.onNext(qqToken.getString("unionid"));
        } catch (JSONException e) {
            emitter.onNext("");
        }
    }

    @Override
    public final void onError(UiError uiError) {
        emitter.onNext("");
    }

    @Override
    public final void onCancel() {
        emitter.onNext("");
    }
}
