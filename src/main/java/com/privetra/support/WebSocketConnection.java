package com.privetra.support;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayDeque;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Client side of one WebSocket (RFC 6455) on an upgraded HTTP/1.1 connection. Server frames are
 * read on the reader thread (loopReader, or WebSocketPingTask type 0) and handed to listener.
 * Messages, pongs and the close frame are queued and written by the executor's single thread,
 * which also sends a ping every pingIntervalMillis. The first failure closes the streams and
 * reaches the listener once.
 */
public final class WebSocketConnection implements WebSocket {
    /**
     * Appended to the key before hashing for Sec-WebSocket-Accept (RFC 6455 section 1.3).
     */
    private static final String ACCEPT_MAGIC = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /**
     * More queued message bytes than this close the socket with 1001 instead.
     */
    private static final long MAX_QUEUE_SIZE = 16L * 1024 * 1024;
    /**
     * How long the server has to answer our close frame before the socket is cancelled.
     */
    private static final long CANCEL_AFTER_CLOSE_MILLIS = 60L * 1000;

    public final Request request;
    public final WebSocketListener listener;
    public final Random random;
    public final long pingIntervalMillis;
    /**
     * Base64 of 16 random bytes, sent as Sec-WebSocket-Key.
     */
    public final String key;
    public SourceSinkCloseable streams;
    public WebSocketWriter writer;
    public ScheduledThreadPoolExecutor executor;
    /**
     * Frames waiting for the writer thread, each {opcode, payload}: 1 text, 2 binary, 8 close,
     * 10 pong.
     */
    public final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    /**
     * Bytes of queued text and binary messages.
     */
    public long queueSize;
    public boolean enqueuedClose;
    public boolean failed;
    public boolean awaitingPong;
    public int sentPingCount;
    /**
     * The server's close code, -1 until its close frame arrives.
     */
    public int receivedCloseCode = -1;
    public String receivedCloseReason;
    private boolean frameFinal;
    private long frameLength;

    public WebSocketConnection(Request request, WebSocketListener listener, Random random, long pingIntervalMillis) {
        if (!"GET".equals(request.method())) {
            throw new IllegalArgumentException("Request must be GET: " + request.method());
        }
        this.request = request;
        this.listener = listener;
        this.random = random;
        this.pingIntervalMillis = pingIntervalMillis;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        this.key = ByteString.of(nonce).base64();
    }

    /**
     * The upgrade answer must be 101 with "Connection: Upgrade", "Upgrade: websocket" and the
     * base64 SHA-1 of key plus ACCEPT_MAGIC as Sec-WebSocket-Accept.
     */
    public final void checkResponse(Response response) throws ProtocolException {
        if (response.code() != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code() + " " + response.message() + "'");
        }
        String connection = response.header("Connection");
        if (!"Upgrade".equalsIgnoreCase(connection)) {
            throw new ProtocolException("Expected 'Connection' header value 'Upgrade' but was '" + connection + "'");
        }
        String upgrade = response.header("Upgrade");
        if (!"websocket".equalsIgnoreCase(upgrade)) {
            throw new ProtocolException("Expected 'Upgrade' header value 'websocket' but was '" + upgrade + "'");
        }
        String accept = response.header("Sec-WebSocket-Accept");
        String expected = ByteString.encodeUtf8(this.key + ACCEPT_MAGIC).sha1().base64();
        if (!expected.equals(accept)) {
            throw new ProtocolException("Expected 'Sec-WebSocket-Accept' header value '" + expected + "' but was '" + accept + "'");
        }
    }

    /**
     * Takes over the upgraded connection: frames go out through a writer on its sink, from a
     * thread named name, which also starts pinging and writes anything queued before.
     */
    public final synchronized void initStreams(String name, SourceSinkCloseable streams) {
        this.streams = streams;
        this.writer = new WebSocketWriter(streams.sink, this.random);
        this.executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(name, false));
        this.executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        if (this.pingIntervalMillis != 0) {
            this.executor.scheduleAtFixedRate(new WebSocketPingTask(this, 2), this.pingIntervalMillis, this.pingIntervalMillis, TimeUnit.MILLISECONDS);
        }
        runWriter();
    }

    /**
     * Reads frames on the calling thread until the server's close frame arrives.
     */
    public final void loopReader() throws IOException {
        while (this.receivedCloseCode == -1) {
            readFrame();
        }
    }

    /**
     * Reads one frame, or one message with its continuations. Returns false once the server has
     * closed; a failure fails the socket and also returns false.
     */
    public final boolean processNextFrame() throws IOException {
        try {
            readFrame();
            return this.receivedCloseCode == -1;
        } catch (Exception e) {
            failWebSocket(e, null);
            return false;
        }
    }

    /**
     * Control frames are handled at once, also between the frames of a message. A text or binary
     * message is collected over its continuation frames and handed to the listener whole.
     */
    private void readFrame() throws IOException {
        BufferedSource source = this.streams.source;
        int opcode = readHeader(source);
        if ((opcode & 8) != 0) {
            readControlFrame(source, opcode);
            return;
        }
        if (opcode != 1 && opcode != 2) {
            throw new ProtocolException("Unknown opcode: " + Integer.toHexString(opcode));
        }
        Buffer message = new Buffer();
        while (true) {
            source.readFully(message, this.frameLength);
            if (this.frameFinal) {
                break;
            }
            int next = readHeader(source);
            while ((next & 8) != 0) {
                readControlFrame(source, next);
                next = readHeader(source);
            }
            if (next != 0) {
                throw new ProtocolException("Expected continuation opcode. Got: " + Integer.toHexString(next));
            }
        }
        if (opcode == 1) {
            this.listener.onMessage(this, message.readUtf8());
        } else {
            this.listener.onMessage(this, message.readByteString());
        }
    }

    /**
     * Reads a frame header and returns its opcode; frameFinal and frameLength describe the
     * payload that follows. Lengths 126 and 127 announce a 16-bit or 64-bit length. Frames from
     * the server are never masked and use no extension bits.
     */
    private int readHeader(BufferedSource source) throws IOException {
        int b0 = source.readByte() & 255;
        if ((b0 & 0x70) != 0) {
            throw new ProtocolException("Reserved flags are unsupported.");
        }
        int b1 = source.readByte() & 255;
        if ((b1 & 128) != 0) {
            throw new ProtocolException("Server-sent frames must not be masked.");
        }
        long length = b1 & 127;
        if (length == 126) {
            length = source.readShort() & 0xffffL;
        } else if (length == 127) {
            length = source.readLong();
            if (length < 0) {
                throw new ProtocolException("Frame length 0x" + Long.toHexString(length) + " > 0x7FFFFFFFFFFFFFFF");
            }
        }
        this.frameFinal = (b0 & 128) != 0;
        this.frameLength = length;
        return b0 & 15;
    }

    /**
     * Ping (9) is answered with a pong carrying the same payload, a pong (10) clears awaitingPong,
     * close (8) carries an optional code and reason.
     */
    private void readControlFrame(BufferedSource source, int opcode) throws IOException {
        if (!this.frameFinal) {
            throw new ProtocolException("Control frames must be final.");
        }
        if (this.frameLength > 125) {
            throw new ProtocolException("Control frame must be less than 125B.");
        }
        ByteString payload = source.readByteString(this.frameLength);
        switch (opcode) {
            case 9:
                synchronized (this) {
                    if (!this.failed) {
                        this.queue.addFirst(new Object[]{10, payload});
                        runWriter();
                    }
                }
                return;
            case 10:
                synchronized (this) {
                    this.awaitingPong = false;
                }
                return;
            case 8: {
                int code = 1005;
                String reason = "";
                if (payload.size() == 1) {
                    throw new ProtocolException("Malformed close payload length of 1.");
                }
                if (payload.size() > 1) {
                    Buffer buffer = new Buffer().write(payload);
                    code = buffer.readShort() & 0xffff;
                    reason = buffer.readUtf8();
                    String problem = WebSocketProtocol.checkCloseCode(code);
                    if (problem != null) {
                        throw new ProtocolException(problem);
                    }
                }
                readClose(code, reason);
                return;
            }
            default:
                throw new ProtocolException("Unknown control opcode: " + Integer.toHexString(opcode));
        }
    }

    /**
     * The listener hears onClosing; when our own close frame already went out, the socket is done
     * and it also hears onClosed.
     */
    private void readClose(int code, String reason) {
        SourceSinkCloseable toClose = null;
        synchronized (this) {
            this.receivedCloseCode = code;
            this.receivedCloseReason = reason;
            if (this.enqueuedClose && this.queue.isEmpty()) {
                toClose = this.streams;
                this.streams = null;
                this.executor.shutdown();
            }
        }
        try {
            this.listener.onClosing(this, code, reason);
            if (toClose != null) {
                this.listener.onClosed(this, code, reason);
            }
        } finally {
            Util.closeQuietly(toClose);
        }
    }

    /**
     * Called with this lock held. Frames queued before initStreams wait for it.
     */
    private void runWriter() {
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    writeQueued();
                }
            });
        }
    }

    private void writeQueued() {
        while (true) {
            Object[] frame;
            WebSocketWriter writer;
            synchronized (this) {
                frame = this.failed ? null : this.queue.poll();
                writer = this.writer;
            }
            if (frame == null) {
                return;
            }
            int opcode = (Integer) frame[0];
            ByteString payload = (ByteString) frame[1];
            try {
                if (opcode == 1 || opcode == 2) {
                    writer.messageBuffer.write(payload);
                    writer.writeMessageFrame(opcode, payload.size(), true, true);
                    synchronized (this) {
                        this.queueSize -= payload.size();
                    }
                } else {
                    writer.writeControlFrame(payload, opcode);
                    if (opcode == 8) {
                        closeWritten();
                    }
                }
            } catch (IOException e) {
                failWebSocket(e, null);
                return;
            }
        }
    }

    /**
     * After our close frame the socket is done if the server's close came first; otherwise the
     * server gets CANCEL_AFTER_CLOSE_MILLIS to answer before the socket is cancelled.
     */
    private void closeWritten() {
        SourceSinkCloseable toClose = null;
        int code;
        String reason;
        synchronized (this) {
            code = this.receivedCloseCode;
            reason = this.receivedCloseReason;
            if (code == -1) {
                this.executor.schedule(new WebSocketPingTask(this, 1), CANCEL_AFTER_CLOSE_MILLIS, TimeUnit.MILLISECONDS);
            } else if (this.streams != null) {
                toClose = this.streams;
                this.streams = null;
                this.executor.shutdown();
            }
        }
        if (toClose != null) {
            try {
                this.listener.onClosed(this, code, reason);
            } finally {
                Util.closeQuietly(toClose);
            }
        }
    }

    /**
     * The first failure stops the writer and pings, tells the listener and releases the
     * connection; later failures are ignored.
     */
    public final void failWebSocket(Exception e, Response response) {
        SourceSinkCloseable toClose;
        synchronized (this) {
            if (this.failed) {
                return;
            }
            this.failed = true;
            toClose = this.streams;
            this.streams = null;
            if (this.executor != null) {
                this.executor.shutdown();
            }
        }
        try {
            this.listener.onFailure(this, e, response);
        } finally {
            Util.closeQuietly(toClose);
        }
    }

    @Override
    public final Request request() {
        return this.request;
    }

    @Override
    public final synchronized long queueSize() {
        return this.queueSize;
    }

    @Override
    public final boolean send(String text) {
        return send(ByteString.encodeUtf8(text), 1);
    }

    @Override
    public final boolean send(ByteString bytes) {
        return send(bytes, 2);
    }

    private synchronized boolean send(ByteString data, int opcode) {
        if (this.failed || this.enqueuedClose) {
            return false;
        }
        if (this.queueSize + data.size() > MAX_QUEUE_SIZE) {
            close(1001, null);
            return false;
        }
        this.queueSize += data.size();
        this.queue.add(new Object[]{opcode, data});
        runWriter();
        return true;
    }

    /**
     * Queues the close frame after any queued messages; nothing can be sent after it. The reason
     * may take at most 123 UTF-8 bytes.
     */
    @Override
    public final synchronized boolean close(int code, String reason) {
        String problem = WebSocketProtocol.checkCloseCode(code);
        if (problem != null) {
            throw new IllegalArgumentException(problem);
        }
        ByteString reasonBytes = reason != null ? ByteString.encodeUtf8(reason) : ByteString.EMPTY;
        if (reasonBytes.size() > 123) {
            throw new IllegalArgumentException("reason.size() > 123: " + reason);
        }
        if (this.failed || this.enqueuedClose) {
            return false;
        }
        this.enqueuedClose = true;
        this.queue.add(new Object[]{8, new Buffer().writeShort(code).write(reasonBytes).readByteString()});
        runWriter();
        return true;
    }

    /**
     * Closes the socket under the connection at once; the blocked reader then fails the socket.
     */
    @Override
    public final void cancel() {
        SourceSinkCloseable streams;
        synchronized (this) {
            streams = this.streams;
        }
        if (streams != null) {
            Util.closeQuietly(streams.source);
        }
    }
}
