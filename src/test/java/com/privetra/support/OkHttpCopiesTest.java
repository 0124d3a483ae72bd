package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpCopiesTest {

    /**
     * RFC 7541 C.4.1: "www.example.com" is 12 bytes in the HPACK Huffman code, packed the way
     * HpackWriter packs it (codes left to right, the last byte padded with 1 bits).
     */
    @Test
    public void huffmanTableCodesTheRfcExample() {
        ByteString text = ByteString.encodeUtf8("www.example.com");
        Buffer out = new Buffer();
        long bits = 0;
        int count = 0;
        for (int i = 0; i < text.size(); i++) {
            int b = text.getByte(i) & 255;
            bits = bits << Huffman.codeLengths[b] | Huffman.codes[b];
            count += Huffman.codeLengths[b];
            while (count >= 8) {
                count -= 8;
                out.writeByte((int) (bits >> count));
            }
        }
        out.writeByte((int) (bits << 8 - count | 255 >>> count));
        assertEquals("f1e3c2e5f23a6ba0ab90f4ff", out.readByteString().hex());
    }

    /**
     * HpackWriter takes the index of a name from NAME_TO_INDEX and then checks the entries after
     * it, so a repeated name must map to its first entry.
     */
    @Test
    public void staticTableMapsANameToItsFirstEntry() {
        assertEquals(61, StaticTable.STATIC_HEADERS.length);
        assertEquals(Integer.valueOf(1), StaticTable.NAME_TO_INDEX.get(ByteString.encodeUtf8(":method")));
        assertEquals("POST", StaticTable.STATIC_HEADERS[2].value.utf8());
        assertEquals(Integer.valueOf(7), StaticTable.NAME_TO_INDEX.get(ByteString.encodeUtf8(":status")));
        assertEquals("www-authenticate", StaticTable.STATIC_HEADERS[60].name.utf8());
    }

    @Test(expected = IOException.class)
    public void mixedCaseHeaderNamesAreRefused() throws IOException {
        StaticTable.checkLowercase(ByteString.encodeUtf8("Content-Type"));
    }

    /**
     * A cache edit must survive a full disk: the first failed write is reported once, and what
     * is written after it is dropped instead of thrown.
     */
    @Test
    public void aFailedWriteIsReportedOnceAndLaterWritesAreDropped() throws IOException {
        Sink fullDisk = new ForwardingSink(Okio.blackhole()) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                throw new IOException("no space left");
            }
        };
        final int[] failures = new int[1];
        FaultTolerantSink sink = new FaultTolerantSink(fullDisk) {
            @Override
            public void onWriteFailed() {
                failures[0]++;
            }
        };
        Buffer data = new Buffer().writeUtf8("abcdef");
        sink.write(data, 3);
        sink.write(data, 3);
        sink.flush();
        sink.close();
        assertEquals(1, failures[0]);
        assertTrue(sink.hasErrors);
        assertEquals(3, data.size());
    }
}
