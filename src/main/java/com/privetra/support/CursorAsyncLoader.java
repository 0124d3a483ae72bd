/*
 * Runs a content-resolver query on a background thread and wraps the cursor, together with folders
 * built from it, in a FolderQuery. The cursor registers a content observer that forces a reload
 * when its data changes. The loader caches the latest result, redelivers it on start, and closes a
 * cursor once it is replaced, cancelled or reset. A cancellation signal exists only while a query
 * runs, and both sides reach it under the loader's lock.
 */
package com.privetra.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

public abstract class CursorAsyncLoader extends AsyncTaskLoader {

    /**
     * After a reset, the incoming cursor is closed and dropped. Otherwise it becomes the cached
     * result and is delivered only while the loader is started.
     */
    public final void deliverCursor(FolderQuery cursor) {
        if (this.isReset()) {
            if (cursor != null) {
                Cursor newCursor = cursor.cursor;
                if (newCursor != null) {
                    newCursor.close();
                }
            }
        } else {
            FolderQuery oldResult = this.cursorResult;
            this.cursorResult = cursor;
            if (this.isStarted()) {
                super.deliverResult(cursor);
            }

            // The old cursor is closed only after the new result is delivered, and only if it
            // differs from the new cursor and is still open, so the receiver can switch over
            // first.
            if (oldResult != null && cursor != null && oldResult != cursor) {
                Cursor newCursor = cursor.cursor;
                Cursor oldCursor = oldResult.cursor;
                if (newCursor != oldCursor && oldCursor != null && !oldCursor.isClosed()) {
                    oldCursor.close();
                }
            }
        }

    }

    @Override
    public final void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        // Uses the same lock as loadInBackground, so the signal read here is either the running
        // query's signal or null.
        synchronized (this) {
            CancellationSignal signal = this.cancellationSignal;
            if (signal != null) {
                signal.cancel();
            }
        }

    }

    @Override
    public final Object loadInBackground() {
        synchronized (this) {
            if (this.isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }

            // Created under the lock right after the cancel check, so a cancel that comes later
            // can reach this query.
            this.cancellationSignal = new CancellationSignal();
        }

        FolderQuery result;
        try {
            Cursor cursor = ContentResolverCompat.query(this.getContext().getContentResolver(), this.uri,
                    this.projection, this.selection, this.selectionArgs, this.sortOrder, this.cancellationSignal);
            if (cursor != null) {
                try {
                    // getCount makes the cursor run its query on this background thread; if that
                    // or registering the observer throws, the cursor is closed before rethrowing.
                    cursor.getCount();
                    // The observer is a ForceLoadContentObserver, so a change to the queried data
                    // triggers a new load.
                    cursor.registerContentObserver(this.observer);
                } catch (RuntimeException e) {
                    cursor.close();
                    throw e;
                }
            }

            // A null cursor still gives a FolderQuery, with null passed to
            // FolderQuery.loadFolders.
            result = new FolderQuery(cursor, FolderQuery.loadFolders(cursor));
        } finally {
            // Cleared even when the query throws, so a later cancel cannot reach a finished query.
            synchronized (this) {
                this.cancellationSignal = null;
            }
        }

        return result;
    }

    @Override
    public final void onCanceled(Object data) {
        FolderQuery result = (FolderQuery) data;
        if (result != null) {
            Cursor cursor = result.cursor;
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    @Override
    public final void onReset() {
        super.onReset();
        // The pending load is cancelled before the cached cursor is closed, then the cache is
        // cleared.
        this.cancelLoad();
        FolderQuery result = this.cursorResult;
        if (result != null) {
            Cursor cursor = result.cursor;
            if (cursor != null && !cursor.isClosed()) {
                this.cursorResult.cursor.close();
            }
        }

        this.cursorResult = null;
    }

    /**
     * Redelivers any cached result, then loads again if the content changed since the last load or
     * there is no cached cursor.
     */
    @Override
    public final void onStartLoading() {
        FolderQuery result = this.cursorResult;
        if (result != null) {
            this.deliverCursor(result);
        }

        if (!this.takeContentChanged()) {
            FolderQuery current = this.cursorResult;
            if (current != null && current.cursor != null) {
                return;
            }
        }

        this.forceLoad();
    }

    @Override
    public final void onStopLoading() {
        this.cancelLoad();
    }

    @Override
    public final void deliverResult(Object data) {
        this.deliverCursor((FolderQuery) data);
    }

    public final Loader.ForceLoadContentObserver observer = new Loader.ForceLoadContentObserver();
    public FolderQuery cursorResult;
    public CancellationSignal cancellationSignal;
    /**
     * Query arguments are read by loadInBackground and have to be set before loading starts.
     */
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;

    public CursorAsyncLoader(Context context) {
        super(context);
    }
}
