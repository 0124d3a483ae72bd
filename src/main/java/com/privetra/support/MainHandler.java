package com.privetra.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privetra.picasso.Hunter;

import java.util.List;

/**
 * Kind 0 is the image loader's main-thread handler: message 8 carries a batch of finished hunters,
 * whose result goes to each action waiting on it; message 3 carries the action of a target that
 * was garbage collected, which is then cancelled at the dispatcher. Kind 1 sends itself an empty
 * message every second, so an idle looper thread never keeps the last message's objects alive.
 */
public final class MainHandler extends TimedHandler {
    public final int kind;

    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    /**
     * A kind 0 handler on the main looper.
     */
    public MainHandler() {
        this(Looper.getMainLooper(), 0);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (kind) {
            case 1:
                sendMessageDelayed(obtainMessage(), 1000L);
                return;
            default:
                if (message.what == 8) {
                    for (Hunter hunter : (List<Hunter>) message.obj) {
                        if (hunter.action != null) {
                            hunter.picasso.complete(hunter.result, hunter.loadedFrom, hunter.action);
                        }
                        if (hunter.actions != null) {
                            for (Object action : hunter.actions) {
                                hunter.picasso.complete(hunter.result, hunter.loadedFrom, (ImageAction) action);
                            }
                        }
                    }
                } else if (message.what == 3) {
                    ImageAction action = (ImageAction) message.obj;
                    action.cancel();
                    Handler handler = action.picasso.dispatcher.handler;
                    handler.sendMessage(handler.obtainMessage(2, action));
                }
        }
    }
}
