package com.privetra.support;

import android.content.Context;

import com.privetra.account.entity.UserEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * One consumer for several results; kind decides the meaning.
 * Kinds 3 and 4 receive the storage-permission answer after the colour history changed in memory:
 * when granted the history is saved and then the follow-up runs. Kind 0 receives whether the
 * activation-code user was synced and ends the login with it. Kind 7 receives a failed permission
 * request and reports it as refused.
 */
public final class ConsumerDispatcher implements Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ConsumerDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                SplashAdHandler handler = (SplashAdHandler) target;
                // 2001 is a failed login: the reply carried no user.
                if ((Boolean) obj) {
                    handler.onAccountResult(0, (UserEntity) argument);
                } else {
                    handler.onAccountResult(2001, null);
                }
                return;
            }
            case 7:
                ((ObservableEmitter) argument).onNext(Boolean.FALSE);
                return;
            default:
                // Refused: the change stays in memory only and nothing follows.
                if ((Boolean) obj) {
                    ColorCollection.saveColors((Context) target, ColorCollection.colorHistory);
                    if (argument != null) {
                        ((Runnable) argument).run();
                    }
                }
                return;
        }
    }
}
