/*
 * Callback contract for receiving a single android.os.Message.
 */
package com.privetra.support;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message message);
}
