/*
 * Client-side HTTP/2 connection state: it tracks open streams by id, local and peer settings, a
 * shared outbound flow-control window and a shutdown flag, all guarded by the connection's
 * monitor. Frames go out through one Http2Writer; deferred sends such as window updates, stream
 * resets and periodic pings run on a single-thread scheduled writer executor, while submitted
 * tasks run on a one-thread push executor. writeData blocks while the window is empty and is woken
 * by notifyAll, which removeStream issues. shutdown sends GOAWAY, closes every stream, then the
 * writer and socket, and finally stops both executors.
 */
package com.privetra.support;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;

import okio.Buffer;

public final class Http2Connection implements Closeable {

    /**
     * Shared pool with no core threads and no upper bound; the SynchronousQueue hands each task
     * straight to a thread, and idle threads end after 60 seconds.
     */
    public static final ThreadPoolExecutor DEFAULT_EXECUTOR;
    public boolean ready;
    /**
     * Reported to the peer in the GOAWAY frame that goAway writes; it is read under the monitor.
     */
    public int lastGoodStreamId;
    public boolean shutdown;
    /**
     * Open streams keyed by Integer id, guarded by this; shutdown empties the map, and
     * removeStream wakes waiting writers.
     */
    public final LinkedHashMap streams = new LinkedHashMap();
    /**
     * Bytes received but not yet acknowledged with a connection-level window update;
     * addUnacknowledgedBytes flushes it at half of okHttpSettings.getLimit().
     */
    public long unacknowledgedBytes = 0L;
    public final BitmaskIntArray okHttpSettings = new BitmaskIntArray();
    public final BitmaskIntArray peerSettings = new BitmaskIntArray();
    public boolean pingSent = false;
    /**
     * Set while a ping this side sent still waits for its ack; PingTask fails the connection
     * rather than send another.
     */
    public boolean readerRunning;
    public final LinkedHashSet requestedStreams = new LinkedHashSet();
    public final ConfigValue pushObserver = Constants4.DEFAULT_CONFIG;
    public final boolean isClient;
    public final BaseCallback listener;
    public int nextStreamId;
    public final String connectionName;
    public final ScheduledThreadPoolExecutor writerExecutor;
    public final ThreadPoolExecutor pushExecutor;
    /**
     * Connection-level bytes this side may still send. It starts from peerSettings.getLimit(), and
     * writeData decreases it under the monitor before each frame.
     */
    public long writeWindow;
    public final Socket socket;
    public final Http2Writer writer;
    /**
     * Only constructed here, wrapping an Http2Reader over builder.source.
     */
    public final Http2ReaderTask reader;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        NamedThreadFactory threadFactory = new NamedThreadFactory("OkHttp Http2Connection", true);
        // Built once when the class loads, under the name "OkHttp Http2Connection".
        DEFAULT_EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    public Http2Connection(Connection2 builder) {
        this.isClient = true;
        this.listener = builder.protocol;
        // Client-initiated HTTP/2 streams carry odd ids, and this connection starts counting at 3.
        this.nextStreamId = 3;
        this.okHttpSettings.put(7, 16777216);
        this.connectionName = builder.host;
        String writerName = Util.format("OkHttp %s Writer", this.connectionName);
        // With a single writer thread, deferred frames from writeWindowUpdateLater,
        // writeRstStreamAsync and pings go out one at a time.
        this.writerExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(writerName, false));
        // A nonzero builder.id turns on periodic pings, first after that many milliseconds and
        // then at the same interval; zero disables them.
        if (builder.id != 0) {
            PingTask pingTask = new PingTask(this, false, 0, 0);
            long delayMs = builder.id;
            this.writerExecutor.scheduleAtFixedRate(pingTask, delayMs, delayMs, TimeUnit.MILLISECONDS);
        }

        TimeUnit unit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        String pushObserverName = Util.format("OkHttp %s Push Observer", this.connectionName);
        NamedThreadFactory threadFactory = new NamedThreadFactory(pushObserverName, true);
        // At most one thread with an unbounded LinkedBlockingQueue, so submitted tasks run one
        // after another in submission order; the thread ends after 60 idle seconds.
        this.pushExecutor = new ThreadPoolExecutor(0, 1, 60L, unit, queue, threadFactory);
        this.peerSettings.put(7, 65535);
        this.peerSettings.put(5, 16384);
        // Seeded after both peer settings are stored, so getLimit sees the values just written.
        this.writeWindow = this.peerSettings.getLimit();
        this.socket = builder.socket;
        this.writer = new Http2Writer(builder.sink, true);
        Http2Reader http2Reader = new Http2Reader(builder.source, true);
        this.reader = new Http2ReaderTask(this, http2Reader);
    }

    /**
     * Shuts down in a fixed order: GOAWAY first, then every open stream is closed with streamCode,
     * then the writer, the socket and both executors. The executors stop even when an earlier step
     * failed. The first IOException from goAway, stream closing or closing the writer is kept and
     * rethrown at the end, but a failure closing the socket replaces it.
     */
    public final void shutdown(ErrorCode connectionCode, ErrorCode streamCode) {
        try {
            Http2Stream[] streamsToClose = null;
            IOException thrown;
            try {
                // Keeps the IOException catch legal; the callee throws it without declaring it.
                if (false) {
                    throw (IOException) null;
                }
                this.goAway(connectionCode);
                thrown = null;
            } catch (IOException e) {
                thrown = e;
            }

            // Streams are copied out and the map cleared under the lock, but closeLater runs after
            // the lock is released, so it never runs while this monitor is held.
            synchronized (this) {
                if (!this.streams.isEmpty()) {
                    streamsToClose = (Http2Stream[]) this.streams.values().toArray(new Http2Stream[this.streams.size()]);
                    this.streams.clear();
                }
            }

            if (streamsToClose != null) {
                int length = streamsToClose.length;
                for (int i = 0; i < length; i++) {
                    Http2Stream stream = streamsToClose[i];
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.closeLater(streamCode);
                    } catch (IOException e) {
                        if (thrown == null) {
                            thrown = e;
                        }
                    }
                }
            }

            try {
                if (false) {
                    throw (IOException) null;
                }
                this.writer.close();
            } catch (IOException e) {
                if (thrown == null) {
                    thrown = e;
                }
            }

            try {
                this.socket.close();
            } catch (IOException e) {
                thrown = e;
            }

            this.writerExecutor.shutdown();
            this.pushExecutor.shutdown();
            if (thrown != null) {
                throw thrown;
            }
        } catch (Throwable t) {
            // sneakyThrow passes the IOException on unchecked, so neither this method nor close
            // needs a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Tasks are dropped silently once shutdown is set; before that they queue on the push
     * executor.
     */
    public final synchronized void execute(NamedTask task) {
        if (!this.isShutdown()) {
            this.pushExecutor.execute(task);
        }
    }

    public final synchronized Http2Stream getStream(int id) {
        return (Http2Stream) this.streams.get(id);
    }

    public final synchronized Http2Stream removeStream(int streamId) {
        Http2Stream stream = (Http2Stream) this.streams.remove(Integer.valueOf(streamId));
        // Wakes writers blocked in writeData so they check their stream again. A stream that is
        // gone makes them fail with "stream closed" instead of waiting on a window that may never
        // grow.
        notifyAll();
        return stream;
    }

    /**
     * Splits byteCount into frames no larger than the remaining connection window or the writer's
     * maxFrameSize. Each chunk is reserved from writeWindow under the monitor and written outside
     * it. Example: 40000 bytes with a window of 30000 and maxFrameSize 16384 sends 16384, then
     * 13616, then blocks until the window grows before sending the last 10000.
     */
    public final void writeData(int streamId, boolean outFinished, Buffer buffer, long byteCount) {
        try {
            // A zero-length call still sends one empty DATA frame, so outFinished can end the
            // stream without using any window.
            if (byteCount == 0L) {
                this.writer.data(outFinished, streamId, buffer, 0);
                return;
            }
            while (byteCount > 0L) {
                int toWrite;
                long written;
                synchronized (this) {
                    long window;
                    try {
                        while (true) {
                            window = this.writeWindow;
                            if (window > 0L) {
                                break;
                            }
                            // The stream is checked only while waiting, so a stream closed during
                            // a wait ends it with an IOException instead of blocking forever.
                            if (!this.streams.containsKey(streamId)) {
                                throw new IOException("stream closed");
                            }
                            wait();
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag before turning the interruption into
                        // InterruptedIOException.
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                    }
                    toWrite = Math.min((int) Math.min(byteCount, window), this.writer.maxFrameSize);
                    written = toWrite;
                    this.writeWindow -= written;
                }

                byteCount -= written;
                // outFinished is set only on the frame that brings byteCount to zero.
                this.writer.data(outFinished && byteCount == 0L, streamId, buffer, toWrite);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final synchronized boolean isShutdown() {
        return this.shutdown;
    }

    /**
     * Holds the writer lock, then this, so no other frame is written between reading
     * lastGoodStreamId and sending GOAWAY. The shutdown flag makes any later call return without
     * writing.
     */
    public final void goAway(ErrorCode statusCode) {
        synchronized (this.writer) {
            int lastGoodStreamId;
            synchronized (this) {
                if (this.shutdown) {
                    return;
                }

                this.shutdown = true;
                lastGoodStreamId = this.lastGoodStreamId;
            }

            this.writer.goAway(lastGoodStreamId, statusCode, Util.EMPTY_BYTE_ARRAY);
        }
    }

    public final synchronized int peerMaxConcurrentStreams() {
        BitmaskIntArray peerSettings = this.peerSettings;
        // Bit 4 of the mask (0x10) records whether peer setting 4 is present; without it the limit
        // is reported as Integer.MAX_VALUE.
        return (peerSettings.mask & 0x10) != 0 ? ((int[]) peerSettings.values)[4] : Integer.MAX_VALUE;
    }

    /**
     * Batches connection-level window updates. Once unacknowledged bytes reach half of
     * okHttpSettings.getLimit(), one update for the whole amount is queued and the count resets.
     * Example: with a limit of 1000, chunks of 300 trigger an update for 600 after the second
     * chunk, because 600 ≥ 500.
     */
    public final synchronized void addUnacknowledgedBytes(long byteCount) {
        this.unacknowledgedBytes += byteCount;
        if (this.unacknowledgedBytes >= (long) (this.okHttpSettings.getLimit() / 2)) {
            this.writeWindowUpdateLater(0, this.unacknowledgedBytes);
            this.unacknowledgedBytes = 0L;
        }
    }

    /**
     * Stream id 0 addresses the whole connection. A rejected task, as happens once shutdown has
     * stopped the writer executor, is dropped without error.
     */
    public final void writeWindowUpdateLater(int streamId, long unacknowledgedBytes) {
        try {
            this.writerExecutor.execute(new WindowUpdateTask(this, new Object[]{this.connectionName, streamId}, streamId, unacknowledgedBytes));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void writeRstStreamAsync(int streamId, ErrorCode errorCode) {
        try {
            this.writerExecutor.execute(new Http2StreamTask(this, "OkHttp %s stream %d", new Object[]{this.connectionName, streamId}, streamId, errorCode, 0));
        } catch (RejectedExecutionException ignored) {
        }
    }

    @Override
    public final void close() {
        // Normal close: GOAWAY with NO_ERROR, and CANCEL for each open stream.
        shutdown(ErrorCode.NO_ERROR, ErrorCode.CANCEL);
    }

    /**
     * Uses PROTOCOL_ERROR for both the connection and its streams; an IOException from shutdown is
     * swallowed here, but other throwables still propagate.
     */
    public final void failProtocol() {
        try {
            if (false) {
                throw (IOException) null;
            }
            ErrorCode code = ErrorCode.PROTOCOL_ERROR;
            this.shutdown(code, code);
        } catch (IOException ignored) {
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
