/*
 * Sink wrapper that, when a write fails, reverts the editor's dirty files while holding the
 * cache's lock.
 */
package com.privetra.support;

import okio.Sink;

public final class SyncingSink extends FaultTolerantSink {
  public final DiskCacheEditor owner;

  public SyncingSink(DiskCacheEditor o, Sink i) {
    super(i);
    this.owner = o;
  }

  @Override
  public void onWriteFailed() {
    synchronized(this.owner.cache) {
      this.owner.revertDirtyFiles();
    }
  }
}
