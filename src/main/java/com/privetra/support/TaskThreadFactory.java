/*
 * Thread factory that wraps every submitted task in a new PriorityThread.
 */
package com.privetra.support;

import java.util.concurrent.ThreadFactory;

public final class TaskThreadFactory implements ThreadFactory {
  public Thread newThread(Runnable runnable) {
    return new PriorityThread(runnable);
  }
}
