/*
 * One page of a cursor-paged list. data holds the page items and nextCursor marks the next page; a
 * cursor of 0 means no further page, so hasMore returns false.
 */
package com.privetra.colors.mine.server;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ListData<T> implements Serializable {
    private static final long LAST_CURSOR = 0;

    private final long nextCursor;

    private T data;

    public ListData(long nextCursor, T data) {
        this.nextCursor = nextCursor;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public boolean hasMore() {
        return nextCursor != LAST_CURSOR;
    }

    public void setData(T data) {
        this.data = data;
    }
}
