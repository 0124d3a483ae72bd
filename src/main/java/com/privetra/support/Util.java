package com.privetra.support;

import java.io.IOException;
import java.util.Locale;

import okio.ByteString;

/**
 * HTTP/2 framing helpers shared by Http2Reader, Http2Writer and the frame sources: the client
 * connection preface, protocol errors and the one-line frame log.
 */
public final class Util {
    /**
     * The 24 bytes a client sends before its first frame.
     */
    public static final ByteString CONNECTION_PREFACE = ByteString.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");

    /**
     * Frame type names by type code; types past CONTINUATION (9) are logged in hex.
     */
    private static final String[] FRAME_NAMES = {"DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS",
            "PUSH_PROMISE", "PING", "GOAWAY", "WINDOW_UPDATE", "CONTINUATION"};

    /**
     * Always throws: the message is format filled with args, e.g. "TYPE_PING length != 8: 6".
     */
    public static void throwIoException(String format, Object... args) throws IOException {
        throw new IOException(String.format(Locale.US, format, args));
    }

    /**
     * One log line per frame. "<<" marks a frame read, ">>" one written, then the stream id in
     * hex, the length, the type and the flags set on it, e.g.
     * "<< 0x00000003    20 HEADERS       END_STREAM|END_HEADERS".
     */
    public static String frameLog(boolean inbound, int streamId, int length, byte type, byte flags) {
        String typeName = type >= 0 && type < FRAME_NAMES.length ? FRAME_NAMES[type] : String.format(Locale.US, "0x%02x", type);
        return String.format(Locale.US, "%s 0x%08x %5d %-13s %s", inbound ? "<<" : ">>", streamId, length, typeName, formatFlags(type, flags)).trim();
    }

    /**
     * Same line as frameLog; Http2Writer logs its frames through this name.
     */
    public static String formatFrame(boolean inbound, int streamId, int length, byte type, byte flags) {
        return frameLog(inbound, streamId, length, type, flags);
    }

    /**
     * Names the flag bits that mean something for the frame type: bit 1 is ACK on SETTINGS and
     * PING and END_STREAM elsewhere, 4 END_HEADERS, 8 PADDED, 32 PRIORITY on HEADERS. Other set
     * bits are shown in hex; no flags give an empty string.
     */
    private static String formatFlags(byte type, byte flags) {
        if (flags == 0) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        int rest = flags & 255;
        if ((rest & 1) != 0 && (type == 0 || type == 1 || type == 4 || type == 6)) {
            names.append(type == 4 || type == 6 ? "ACK" : "END_STREAM");
            rest &= ~1;
        }
        if ((rest & 4) != 0 && (type == 1 || type == 5 || type == 9)) {
            appendFlag(names, "END_HEADERS");
            rest &= ~4;
        }
        if ((rest & 8) != 0 && (type == 0 || type == 1 || type == 5)) {
            appendFlag(names, "PADDED");
            rest &= ~8;
        }
        if ((rest & 32) != 0 && type == 1) {
            appendFlag(names, "PRIORITY");
            rest &= ~32;
        }
        if (rest != 0) {
            appendFlag(names, String.format(Locale.US, "0x%02x", rest));
        }
        return names.toString();
    }

    private static void appendFlag(StringBuilder names, String name) {
        if (names.length() > 0) {
            names.append('|');
        }
        names.append(name);
    }
}
