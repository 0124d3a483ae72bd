/*
 * Reads HPACK header-block pieces from an HTTP/2 frame source: prefix-coded integers, literal or
 * Huffman-coded strings, and names looked up in the static table or in a dynamic table. The
 * dynamic table is a Header array filled from the end toward the start, so the newest entry sits
 * just after nextEntry and the oldest at the end. insertHeader adds entries and calls evict to
 * drop the oldest ones until the total size fits maxDynamicTableSize; getHeader relies on the same
 * layout.
 */
package com.privetra.support;

import com.privetra.ad.fm.FMFullVideo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public final class HeaderReader {
    public final ArrayList<Header> headerList = new ArrayList<>();
    /**
     * Starts with 8 slots and doubles on demand. entryCount and dynamicTableSize (the sum of entry
     * sizes) must stay in step with the slots from nextEntry + 1 to the end.
     */
    public Header[] dynamicTable = new Header[8];
    public int nextEntry = this.dynamicTable.length - 1;
    public int entryCount = 0;
    public int dynamicTableSize = 0;
    public final int headerTableSizeLimit = 4096;
    public int maxDynamicTableSize;
    public final BufferedSource source;

    public final int evict(int bytesToRecover) {
        int evictedEntries = 0;

        if (bytesToRecover > 0) {
            int j = this.dynamicTable.length - 1;

            // Walks from the oldest entry toward the newest, dropping entries until enough bytes
            // are freed. The copy below then shifts the surviving newer entries toward the end to
            // close the gap.
            for (int lastEntry = this.nextEntry; j >= lastEntry && bytesToRecover > 0; ++evictedEntries) {
                bytesToRecover -= this.dynamicTable[j].size;
                this.dynamicTableSize -= this.dynamicTable[j].size;
                --this.entryCount;
                --j;
            }

            Header[] table = this.dynamicTable;
            System.arraycopy(table, this.nextEntry + 1, table, this.nextEntry + 1 + evictedEntries, this.entryCount);
            this.nextEntry += evictedEntries;
        }

        return evictedEntries;
    }

    public final void insertHeader(Header entry) {
        this.headerList.add(entry);
        int delta = entry.size;
        // An entry larger than the whole table empties the table instead of being stored, though
        // it is still added to headerList.
        if (delta > this.maxDynamicTableSize) {
            Arrays.fill(this.dynamicTable, null);
            this.nextEntry = this.dynamicTable.length - 1;
            this.entryCount = 0;
            this.dynamicTableSize = 0;
        } else {
            int bytesToRecover = this.dynamicTableSize + delta - this.maxDynamicTableSize;
            this.evict(bytesToRecover);
            // Example: with 8 slots all full and nextEntry -1, the new array has 16 slots, the old
            // entries land in slots 8 to 15 and nextEntry becomes 7.
            if (this.entryCount + 1 > this.dynamicTable.length) {
                Header[] larger = new Header[this.dynamicTable.length * 2];
                System.arraycopy(this.dynamicTable, 0, larger, this.dynamicTable.length, this.dynamicTable.length);
                this.nextEntry = this.dynamicTable.length - 1;
                this.dynamicTable = larger;
            }

            int index = this.nextEntry--;
            this.dynamicTable[index] = entry;
            this.entryCount++;
            this.dynamicTableSize += delta;
        }
    }

    /**
     * Decodes an HPACK integer with the given prefix mask. If the prefix bits are not all set,
     * they are the value; otherwise 7-bit groups follow, least significant first, until a byte
     * without its high bit. Example with mask 31: prefix 31, then byte 154 adds 26 to give 57,
     * then byte 10 ends with 57 + (10 << 7) = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) throws IOException {
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        } else {
            int shift = 0;

            while (true) {
                int b = this.source.readByte() & 255;
                if ((b & 128) == 0) {
                    return prefixMask + (b << shift);
                }
                prefixMask += (b & 127) << shift;
                shift += 7;
            }
        }
    }

    public final ByteString getHeader(int index) throws IOException {
        if (index >= 0 && index <= StaticTable.headers.length - 1) {
            return StaticTable.headers[index].name;
        } else {
            // Dynamic index 0 is the newest entry, which sits at nextEntry + 1.
            int dynamicTableIndex = index - StaticTable.headers.length;
            int tableIndex = this.nextEntry + 1 + dynamicTableIndex;
            if (tableIndex >= 0) {
                Header[] table = this.dynamicTable;
                if (tableIndex < table.length) {
                    return table[tableIndex].name;
                }
            }

            throw new IOException("Header index too large " + (index + 1));
        }
    }

    public final ByteString readString() throws IOException {
        BufferedSource source = this.source;
        int firstByte = source.readByte() & 255;
        int count = 0;
        // The high bit of the first byte flags Huffman coding, and the other seven bits begin the
        // length.
        boolean huffmanEncoded = (firstByte & 128) == 128;
        int length = this.readInt(firstByte, 127);
        if (huffmanEncoded) {
            HuffmanCodec codec = HuffmanCodec.instance;
            byte[] data = source.readByteArray(length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FMFullVideo root = codec.root;
            FMFullVideo node = root;
            int current = 0;
            int bits = 0;

            // Walk the decoding tree one byte of input at a time
            for (; count < data.length; count++) {
                // Bits are buffered in current. Each 8-bit window picks a child node, and a leaf
                // emits its symbol and gives back only the bits its code used.
                current = current << 8 | data[count] & 255;
                bits += 8;

                while (bits >= 8) {
                    int shift = bits - 8;
                    node = ((FMFullVideo[]) node.children)[current >>> shift & 255];
                    if (node.children == null) {
                        out.write(node.symbol);
                        bits -= node.terminalBits;
                        node = root;
                        continue;
                    }
                    bits = shift;
                }
            }

            // Leftover bits are padded with zeros to index one more level. A non-leaf or a code
            // longer than the remaining bits means the rest is padding, and decoding stops.
            while (bits > 0) {
                FMFullVideo child = ((FMFullVideo[]) node.children)[current << 8 - bits & 255];
                if (child.children != null || child.terminalBits > bits) {
                    break;
                }
                out.write(child.symbol);
                bits -= child.terminalBits;
                node = root;
            }

            return ByteString.of(out.toByteArray());
        }
        return source.readByteString(length);
    }

    public HeaderReader(FrameContinuationSource source) {
        this.maxDynamicTableSize = this.headerTableSizeLimit;
        this.source = Okio.buffer(source);
    }
}
