/*
 * Encodes lists of HTTP/2 headers into HPACK bytes written to an okio Buffer and keeps a dynamic
 * header table alongside. writeHeaders drives each call. It looks a header up first in StaticTable
 * and then in the dynamic table, then writes an indexed field, a literal with incremental indexing
 * or a literal without indexing. Names and values go through writeString, and all numbers go
 * through writeInt. insertEntry and evictEntries keep the table, its entry count and its byte
 * total under maxDynamicTableByteCount.
 */
package com.privetra.support;

import java.util.ArrayList;
import java.util.Arrays;

import okio.Buffer;
import okio.ByteString;

public final class HpackWriter {
    public final Buffer sink;
    public int pendingMaxSize;
    public boolean sizeUpdatePending;

    /**
     * Filled from the end toward the front: live entries sit in slots nextEntryIndex+1 through
     * length-1, with the newest in the lowest slot.
     */
    public Header[] dynamicTable;

    public int nextEntryIndex;

    public int headerCount;

    public int dynamicTableByteCount;

    public int maxDynamicTableByteCount;

    public HpackWriter(final Buffer buffer) {
        pendingMaxSize = Integer.MAX_VALUE;
        dynamicTable = new Header[8];
        nextEntryIndex = 7;
        headerCount = 0;
        dynamicTableByteCount = 0;
        maxDynamicTableByteCount = 4096;
        this.sink = buffer;
    }

    /**
     * Frees at least n bytes by dropping the oldest entries from the end of the array, then slides
     * the remaining entries toward the end to close the gap. Example: length 8, entries in slots
     * 5, 6 and 7 with sizes 40, 50 and 60, and n of 50. Only slot 7 is dropped (n becomes -10).
     * Slots 5 and 6 move to 6 and 7, slot 5 is cleared, and nextEntryIndex becomes 5.
     */
    public final void evictEntries(int n) {
        if (n <= 0) {
            return;
        }
        int length = this.dynamicTable.length - 1;
        int n2 = 0;
        while (true) {
            final int nextEntryIndex = this.nextEntryIndex;
            if (length < nextEntryIndex || n <= 0) {
                break;
            }
            final int size = this.dynamicTable[length].size;
            n -= size;
            this.dynamicTableByteCount -= size;
            --this.headerCount;
            ++n2;
            --length;
        }
        final Header[] dynamicTable = this.dynamicTable;
        System.arraycopy(dynamicTable, this.nextEntryIndex + 1, dynamicTable, this.nextEntryIndex + 1 + n2, this.headerCount);
        final Header[] dynamicTable2 = this.dynamicTable;
        final int nextEntryIndex2 = this.nextEntryIndex;
        Arrays.fill(dynamicTable2, nextEntryIndex2 + 1, nextEntryIndex2 + 1 + n2, null);
        this.nextEntryIndex += n2;
    }

    /**
     * Chooses Huffman coding only when its packed length, the total code bits rounded up to whole
     * bytes, is strictly smaller than the raw length. For 10 bytes, 70 bits pack into 9 bytes and
     * are Huffman-coded, but 80 bits pack into 10 bytes and the raw bytes are kept.
     */
    public final void writeString(final ByteString byteString) {
        long n = 0L;
        long n2 = 0L;
        for (int i = 0; i < byteString.size(); ++i) {
            n2 += (long) Huffman.codeLengths[byteString.getByte(i) & 0xFF];
        }
        if ((int) (n2 + 7L >> 3) < byteString.size()) {
            // Huffman-encode when it is shorter than the raw bytes
            final Buffer buffer = new Buffer();
            int n3 = 0;
            for (int i = 0; i < byteString.size(); ++i) {
                final int n4 = byteString.getByte(i) & 0xFF;
                final int n5 = Huffman.codes[n4];
                final byte b = Huffman.codeLengths[n4];
                // n holds the bits still pending; whenever eight or more are pending, the top byte
                // is written and n3 keeps the count of bits left.
                n = n << b | n5;
                n3 += b;
                while (n3 >= 8) {
                    n3 -= 8;
                    buffer.writeByte((int) (n >> n3));
                }
            }
            if (n3 > 0) {
                // Leftover bits are padded out to a full byte with 1 bits.
                buffer.writeByte((int) (n << 8 - n3 | 255 >>> n3));
            }
            final ByteString byteString2 = buffer.readByteString();
            // The length uses a 7-bit prefix, and the 128 bit marks the string as Huffman-coded.
            this.writeInt(byteString2.size(), 127, 128);
            this.sink.write(byteString2);
            return;
        }
        this.writeInt(byteString.size(), 127, 0);
        this.sink.write(byteString);
    }

    /**
     * A header larger than the whole table empties the table and is not stored. Otherwise old
     * entries are evicted first. If the array is still full it doubles in size, and the old
     * entries are copied into the upper half so their order stays the same.
     */
    public final void insertEntry(final Header header) {
        final int maxDynamicTableByteCount = this.maxDynamicTableByteCount;
        final int size = header.size;
        if (size > maxDynamicTableByteCount) {
            Arrays.fill(this.dynamicTable, null);
            this.nextEntryIndex = this.dynamicTable.length - 1;
            this.headerCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        this.evictEntries(this.dynamicTableByteCount + size - maxDynamicTableByteCount);
        if (this.headerCount + 1 > this.dynamicTable.length) {
            final Header[] dynamicTable = new Header[this.dynamicTable.length * 2];
            System.arraycopy(this.dynamicTable, 0, dynamicTable, this.dynamicTable.length, this.dynamicTable.length);
            this.nextEntryIndex = this.dynamicTable.length - 1;
            this.dynamicTable = dynamicTable;
        }
        this.dynamicTable[this.nextEntryIndex--] = header;
        ++this.headerCount;
        this.dynamicTableByteCount += size;
    }

    public final void writeHeaders(final ArrayList list) {
        // A pending size update first sends pendingMaxSize if it is below the current maximum,
        // then the current maximum, both with a 5-bit prefix and pattern 32.
        if (this.sizeUpdatePending) {
            final int pendingMaxSize = this.pendingMaxSize;
            if (pendingMaxSize < this.maxDynamicTableByteCount) {
                this.writeInt(pendingMaxSize, 31, 32);
            }
            this.sizeUpdatePending = false;
            this.pendingMaxSize = Integer.MAX_VALUE;
            this.writeInt(this.maxDynamicTableByteCount, 31, 32);
        }
        for (int i = 0, size = list.size(); i < size; ++i) {
            final Header header = (Header) list.get(i);
            final ByteString asciiLowercase = header.name.toAsciiLowercase();
            final Integer n = StaticTable.NAME_TO_INDEX.get(asciiLowercase);
            final ByteString value = header.value;
            int headerIndex;
            int headerNameIndex;
            if (n != null) {
                // NAME_TO_INDEX is 0-based and headerIndex is 1-based. Names at indices 2 to 7
                // have two static entries, so both values are compared. With n = 1, a value equal
                // to STATIC_HEADERS[1] gives index 2, and a value equal to STATIC_HEADERS[2] gives
                // index 3.
                headerIndex = n + 1;
                if (headerIndex > 1 && headerIndex < 8) {
                    final Header[] staticHeaders = StaticTable.STATIC_HEADERS;
                    if (Preconditions.areEqual(staticHeaders[headerIndex - 1].value, value)) {
                        headerNameIndex = headerIndex;
                    }
                    else if (Preconditions.areEqual(staticHeaders[headerIndex].value, value)) {
                        headerNameIndex = headerIndex;
                        headerIndex++;
                    }
                    else {
                        headerNameIndex = headerIndex;
                        headerIndex = -1;
                    }
                }
                else {
                    headerNameIndex = headerIndex;
                    headerIndex = -1;
                }
            }
            else {
                headerIndex = -1;
                headerNameIndex = -1;
            }
            if (headerIndex == -1) {
                for (int j = this.nextEntryIndex + 1, length = this.dynamicTable.length; j < length; ++j) {
                    if (Preconditions.areEqual(this.dynamicTable[j].name, asciiLowercase)) {
                        if (Preconditions.areEqual(this.dynamicTable[j].value, value)) {
                            // Dynamic indices come after the static ones, newest first: the entry
                            // in slot nextEntryIndex+1 gets STATIC_HEADERS.length + 1.
                            final int offset = j - this.nextEntryIndex;
                            headerIndex = StaticTable.STATIC_HEADERS.length + offset;
                            break;
                        }
                        if (headerNameIndex == -1) {
                            headerNameIndex = j - this.nextEntryIndex + StaticTable.STATIC_HEADERS.length;
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                this.writeInt(headerIndex, 127, 128);
            }
            else if (headerNameIndex == -1) {
                // The name has no index, so byte 64 starts a literal with a literal name, and the
                // header is then added to the table.
                this.sink.writeByte(64);
                this.writeString(asciiLowercase);
                this.writeString(value);
                this.insertEntry(header);
            }
            else if (asciiLowercase.startsWith(Header.PSEUDO_PREFIX) && !Header.AUTHORITY_NAME.equals(asciiLowercase)) {
                // Pseudo-header names other than Header.AUTHORITY_NAME use a 4-bit-prefix literal
                // without indexing and are never added to the table.
                this.writeInt(headerNameIndex, 15, 0);
                this.writeString(value);
            }
            else {
                this.writeInt(headerNameIndex, 63, 64);
                this.writeString(value);
                this.insertEntry(header);
            }
        }
    }

    /**
     * Writes n as a prefixed integer, where n2 is the prefix mask and n3 holds the pattern bits
     * above it. A value below n2 fits in one byte. Otherwise the prefix is all ones and n - n2
     * follows in 7-bit groups, low group first, with the 128 bit set on every group but the last.
     * For 1337 with mask 31 and pattern 32, the bytes are 63, 154 and 10.
     */
    public final void writeInt(int n, final int n2, final int n3) {
        if (n < n2) {
            this.sink.writeByte(n | n3);
            return;
        }
        this.sink.writeByte(n3 | n2);
        for (n -= n2; n >= 128; n >>>= 7) {
            this.sink.writeByte(0x80 | (n & 0x7F));
        }
        this.sink.writeByte(n);
    }
}
