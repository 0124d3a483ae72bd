/*
 * Receives worker messages on the looper it is built with and routes each to the result or error
 * callback. It ignores messages not keyed to its own task and result callback.
 */
package com.privetra.rx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privetra.support.Callback2;
import com.privetra.support.Callback3;
import com.privetra.support.DataLoader;

public final class WorkerResultHandler extends Handler {
    public final DataLoader task;
    public final Callback3 resultCallback;
    public final Callback2 errorCallback;
    public final Runnable finallyAction;

    @Override
    public void handleMessage(Message t) {
        super.handleMessage(t);
        if (t.what != task.hashCode() + resultCallback.hashCode()) {
            return;
        }
        // arg1 = 1 marks a failure whose obj is a JoeyWorkException; with no error callback, that
        // exception is rethrown on the handler's thread after finallyAction.
        if (t.arg1 == 1) {
            if (errorCallback == null) {
                if (finallyAction != null) {
                    finallyAction.run();
                }
                throw (JoeyWorker.JoeyWorkException) t.obj;
            }
            Throwable e = (Throwable) t.obj;
            errorCallback.onComplete();
            if (finallyAction != null) {
                finallyAction.run();
            }
        } else {
            resultCallback.onEvent(t.obj);
            if (finallyAction != null) {
                finallyAction.run();
            }
        }
    }

    public WorkerResultHandler(Looper looper, DataLoader worker, Callback3 resultCallback,
                               Callback2 errorCallback) {
        super(looper);
        this.task = worker;
        this.resultCallback = resultCallback;
        // This constructor always sets this to null, so the finallyAction branches do nothing for
        // handlers built here.
        this.finallyAction = null;
        this.errorCallback = errorCallback;
    }
}
