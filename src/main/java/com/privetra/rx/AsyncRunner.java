/*
 * Provides shared executors and a main-thread Handler for running work off the UI thread and
 * handing results back to it. executeAsync pairs a WorkerResultHandler on the main looper with a
 * background runnable. runTaskAndSend builds the message form that handler accepts: either the
 * loaded value, or a wrapped exception flagged with arg1 = 1. Both sides key the message with a
 * what value they compute the same way.
 */
package com.privetra.rx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privetra.support.Callback2;
import com.privetra.support.Callback3;
import com.privetra.support.DataLoader;
import com.privetra.support.RunnableTask;
import com.privetra.support.TaskRunnable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AsyncRunner {
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * A one-thread pool, so delayed background tasks run one at a time.
     */
    public static final ScheduledExecutorService scheduledExecutor =
            Executors.newScheduledThreadPool(1);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runTaskAndSend(DataLoader task, StackTraceElement[] childBacks,
                                      Callback3 resultCallback, Handler handler) {
        Message message = new Message();
        try {
            message.obj = task.load();
        } catch (Throwable error) {
            // On failure, the supplied stack becomes the trace of the wrapped exception, minus
            // every frame whose class name contains AsyncRunner's name, nested classes included.
            JoeyWorker.JoeyWorkException exception =
                    new JoeyWorker.JoeyWorkException(error, null);
            final String cls = AsyncRunner.class.getName();
            if (childBacks != null) {
                ArrayList<StackTraceElement> list = new ArrayList<>();
                for (StackTraceElement callback : childBacks) {
                    if (!callback.getClassName().contains(cls)) {
                        list.add(callback);
                    }
                }
                childBacks = list.toArray(new StackTraceElement[0]);
            }
            exception.setStackTrace(childBacks);
            message.obj = exception;
            message.arg1 = 1;
        }
        // Example: a task hash of 10 and a callback hash of 20 give what = 30, and
        // WorkerResultHandler drops any message whose what differs; int overflow wraps the same
        // way on both sides.
        message.what = task.hashCode() + resultCallback.hashCode();
        handler.sendMessage(message);
    }

    public static void executeAsync(DataLoader worker,
                                    Callback3 resultCallback,
                                    Callback2 errorCallback) {
        WorkerResultHandler handler = new WorkerResultHandler(Looper.getMainLooper(),
                worker, resultCallback, errorCallback);
        // The stack is captured here on the calling thread, because inside the pool it would show
        // only executor frames.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Runnable runnable = new TaskRunnable(worker, stackTrace, resultCallback, handler, 4);
        cachedExecutor.execute(runnable);
    }


    public static void runOnMainDelayed(Runnable runnable, long time) {
        mainHandler.postDelayed(runnable, time);
    }

    public static void runInBackground(Runnable runnable) {
        cachedExecutor.execute(runnable);
    }

    public static void runInBackgroundDelayed(Runnable runnable, long delay) {
        RunnableTask task = new RunnableTask(3, runnable);
        scheduledExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

}
