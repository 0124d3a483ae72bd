package com.privetra.support;

import okio.Buffer;

public abstract class WebSocketProtocol {

    /**
     * Reject codes that are out of range [1000,5000) or are reserved and which may not be used.
     */
    public static String checkCloseCode(int code) {
        if (code < 1000 || code >= 5000) {
            return StringUtil.appendInt("Code must be in range [1000,5000): ", code);
        } else if ((code >= 1004 && code <= 1006)
            || (code >= 1012 && code <= 2999)) {
            return StringUtil.concatWithInt(
                "Code ", code, " is reserved and may not be used.");
        }
        return null;
    }

    /**
     * Masks cursor data as necessary for web sockets.
     */
    public static void applyMask(Buffer.UnsafeCursor cursor, byte[] key) {
        // The key must be non-empty, or the modulo divides by zero.
        final int maskLength = key.length;
        int count = 0;
        // The cursor must already be on a segment, because the first pass runs before next() is
        // called.
        do {
            final byte[] data = cursor.data;
            for (int start = cursor.start, end = cursor.end; start < end; start++) {
                final int keyIndex = count % maskLength;
                data[start] ^= key[keyIndex];
                // Key position carries across segments. With a 4-byte key and a 6-byte first
                // segment, the next segment starts at key[2].
                count = keyIndex + 1;
            }
        } while (cursor.next() != -1);
    }
}
