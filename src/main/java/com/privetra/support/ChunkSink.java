/*
 * Okio sink that collects written bytes in the shared message buffer of a WebSocketWriter and
 * hands them out as message frames for one stream id. write emits only complete buffer segments,
 * flush emits everything buffered without finishing the message, and close emits the rest as the
 * final frame and clears the writer's active flag. Each of the three methods throws once closed is
 * set, and each passes flushPending to the frame writer and then clears it.
 */
package com.privetra.support;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class ChunkSink implements Sink {
  public final WebSocketWriter connection;

  public boolean closed;

  public int streamId;

  public boolean flushPending;

  public long bytesPending;

  public ChunkSink(WebSocketWriter connection) {
    this.connection = connection;
  }

  @Override public Timeout timeout() {
    return connection.sink.timeout();
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    if (closed) throw new IOException("closed");

    Buffer messageBuffer = connection.messageBuffer;
    messageBuffer.write(source, byteCount);

    // Emitting is held back while flushPending is set, bytesPending is known (not -1) and the
    // buffer holds more than bytesPending minus 8192 bytes; e.g. bytesPending 10000 holds back
    // once the buffer exceeds 1808 bytes.
    boolean outstandingWriteIsEmpty = flushPending
        && bytesPending != -1
        && messageBuffer.size() > bytesPending - 8192;
    // Only whole segments go out here; a partial tail segment stays buffered for a later write,
    // flush or close.
    long emitCount = messageBuffer.completeSegmentByteCount();
    if (emitCount <= 0 || outstandingWriteIsEmpty) {
      return;
    }

    connection.writeMessageFrame(this.streamId, emitCount, flushPending, false);
    flushPending = false;
  }

  public void close() throws IOException {
    if (this.closed) {
      throw new IOException("closed");
    } else {
      connection.writeMessageFrame(this.streamId, connection.messageBuffer.size(), flushPending, true);
      this.closed = true;
      connection.writerActive = false;
    }
  }

  public void flush() throws IOException {
    if (this.closed) {
      throw new IOException("closed");
    } else {
      connection.writeMessageFrame(this.streamId, connection.messageBuffer.size(), flushPending, false);
      this.flushPending = false;
    }
  }
}
