/*
 * Message objects carrying a payload and a handler key, reused through a static pool. obtain takes
 * the last pooled message while locking the pool, overwrites its payload and handler and clears
 * next. When the pool is empty it builds a new message.
 */
package com.privetra.support;

import java.util.ArrayList;

public final class PooledMessage {

    public static final ArrayList<PooledMessage> pool = new ArrayList<>();

    public PooledMessage next;
    public Object payload;
    public ListenerKey handler;

    public PooledMessage(Object payload, ListenerKey handler) {
        this.payload = payload;
        this.handler = handler;
    }

    public static PooledMessage obtain(Object payload, ListenerKey handler) {
        final ArrayList<PooledMessage> pool = PooledMessage.pool;
        synchronized (pool) {
            final int size = pool.size();
            if (size > 0) {
                final PooledMessage message = PooledMessage.pool.remove(size - 1);
                message.payload = payload;
                message.handler = handler;
                message.next = null;
                return message;
            }
        }
        // The new message is built outside the lock because construction touches no shared state.
        return new PooledMessage(payload, handler);
    }

}
