/*
 * Supplies the fixed header list that HPACK indexes refer to, a lookup from header name to its
 * first position in that list, and a check on header names. Class initialisation fills
 * STATIC_HEADERS first and then runs the static block, which walks the array to fill
 * NAME_TO_INDEX, so the array must stay declared above that block. All three array fields hold the
 * same object, so a change made through one shows in all of them. checkLowercase reads only its
 * argument and none of the tables.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.ByteString;

/**
 * The 61-entry HPACK static table (RFC 7541 appendix A). Index 0 of the array is HPACK index 1,
 * ":authority".
 */
public final class StaticTable {
    /**
     * Order is the contract: position i is HPACK index i + 1, so inserting, removing or reordering
     * an entry shifts every index after it. Entries whose value is an empty string carry only a
     * name.
     */
    public static final Header[] STATIC_HEADERS = {
            new Header(ByteString.encodeUtf8(":authority"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8(":method"), ByteString.encodeUtf8("GET")),
            new Header(ByteString.encodeUtf8(":method"), ByteString.encodeUtf8("POST")),
            new Header(ByteString.encodeUtf8(":path"), ByteString.encodeUtf8("/")),
            new Header(ByteString.encodeUtf8(":path"), ByteString.encodeUtf8("/index.html")),
            new Header(ByteString.encodeUtf8(":scheme"), ByteString.encodeUtf8("http")),
            new Header(ByteString.encodeUtf8(":scheme"), ByteString.encodeUtf8("https")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("200")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("204")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("206")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("304")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("400")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("404")),
            new Header(ByteString.encodeUtf8(":status"), ByteString.encodeUtf8("500")),
            new Header(ByteString.encodeUtf8("accept-charset"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("accept-encoding"), ByteString.encodeUtf8("gzip, deflate")),
            new Header(ByteString.encodeUtf8("accept-language"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("accept-ranges"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("accept"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("access-control-allow-origin"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("age"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("allow"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("authorization"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("cache-control"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-disposition"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-encoding"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-language"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-length"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-location"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-range"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("content-type"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("cookie"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("date"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("etag"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("expect"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("expires"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("from"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("host"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("if-match"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("if-modified-since"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("if-none-match"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("if-range"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("if-unmodified-since"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("last-modified"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("link"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("location"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("max-forwards"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("proxy-authenticate"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("proxy-authorization"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("range"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("referer"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("refresh"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("retry-after"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("server"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("set-cookie"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("strict-transport-security"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("transfer-encoding"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("user-agent"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("vary"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("via"), ByteString.encodeUtf8("")),
            new Header(ByteString.encodeUtf8("www-authenticate"), ByteString.encodeUtf8(""))
    };
    /**
     * The same array under the names the HPACK reader uses.
     */
    public static final Header[] STATIC_HEADER_TABLE = STATIC_HEADERS;
    /**
     * A third alias of the same array, not a copy; setting an element through any alias changes
     * what the other two see.
     */
    public static final Header[] headers = STATIC_HEADERS;
    /**
     * Array index of the first entry with each name; ":method" maps to 1 although 2 also holds it.
     */
    public static final Map<ByteString, Integer> NAME_TO_INDEX = new LinkedHashMap<>();

    static {
        // Walks the array in ascending order, which is what lets the lowest position win for a
        // name that appears more than once.
        for (int i = 0; i < STATIC_HEADERS.length; i++) {
            // Repeated names keep their first position, so ":status" maps to 7 (the "200" entry)
            // rather than 13 (the "500" entry) that an unconditional put would leave behind.
            if (!NAME_TO_INDEX.containsKey(STATIC_HEADERS[i].name)) {
                // The stored value is the array position; LinkedHashMap also keeps the names in
                // table order when the map is iterated.
                NAME_TO_INDEX.put(STATIC_HEADERS[i].name, i);
            }
        }
    }

    /**
     * HTTP/2 header names must be lowercase; a name with any of A-Z is a protocol error.
     */
    public static void checkLowercase(ByteString name) throws IOException {
        // Checks the raw bytes one by one; an empty name has no bytes and passes without error.
        for (int i = 0; i < name.size(); i++) {
            // getByte returns a signed byte, so bytes from multibyte UTF-8 characters are negative
            // and never fall in the range below. Only ASCII capitals are caught.
            byte b = name.getByte(i);
            if (b >= 'A' && b <= 'Z') {
                // The first capital letter stops the scan. For example, "Host" fails at position
                // 0, and the message shows the whole name decoded as UTF-8.
                throw new IOException("PROTOCOL_ERROR response malformed: mixed case name: " + name.utf8());
            }
        }
    }
}
