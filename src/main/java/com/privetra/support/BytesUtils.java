/*
 * Static helpers with no single theme: base-64 encoding and decoding over lookup tables, finding
 * and splitting the APK Signing Block of a ZIP file channel, parsing ';'-separated key={value}
 * result text, mapping server error codes to toasts or actions, and small formatting and
 * conversion routines. All members are static, and many methods read static state set up in other
 * classes, such as ErrorLogger.appContext, BitmapSaver.payTask and the cached fields of
 * VivoIdentifier. findApkSigningBlock returns the whole block buffer that getSigningBlockEntries
 * then splits into id-value entries. handleErrorCode backs showErrorCode. The two static
 * synchronized methods and reportSubInfo share one lock, the BytesUtils class object.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.alipay.sdk.m.a0.b$b;
import com.alipay.sdk.m.a0.b$f;
import com.google.gson.Gson;
import com.privetra.account.GlobalUser;
import com.privetra.ad.Sp;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.R;
import com.privetra.colors.mine.CollectionTask;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.rx.AsyncRunner;
import com.meituan.android.walle.SignatureNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alipay.sdk.m.w.Profile;
import org.repackage.com.vivo.identifier.IdentifierIdObserver;

public abstract class BytesUtils {

    public static String pendingText;
    public static Context appContext;
    public static VersionChecker service;
    /**
     * The ROM family, detected once by ColorsAppUtil.saveBitmap; null until then.
     */
    public static String romName;
    /**
     * Six-digit hex strings without a leading '#', unlike the "#RRGGBB" values that
     * parseColorGroups and formatHexColor produce.
     */
    public static final String[] materialColors = {"F44336", "03A9F4", "FFC107", "FF9800", "FFEB3B",
            "CDDC39", "2196F3", "3F51B5", "8BC34A", "9E9E9E", "673AB7", "009688", "00BCD4"};
    public static Sp prefs;

    /**
     * Passes the application context of the given context, or null when context is null, together
     * with fixed arguments to com.alipay.sdk.m.a0.a.l, and casts whatever it returns to
     * NetworkInfo.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConcurrentHashMap cache = com.alipay.sdk.m.a0.a.I;
        Context applicationContext = context == null ? null : context.getApplicationContext();
        TimeUnit unit = TimeUnit.SECONDS;
        return (NetworkInfo) com.alipay.sdk.m.a0.a.l(2, 10L, unit, new CachePolicy(2),
                new b$b(applicationContext, 1), false, 10L, unit, null, false);
    }

    /**
     * Runs under the class lock shared with syncProfile and reportSubInfo. A null context returns
     * at once. An empty or null openid skips storing the user, but a CollectionTask built with the
     * argument 3 is still started on a new thread.
     */
    public synchronized static void syncUserInfo(final Context context, final String openid, final String colorsText) {
        if (context == null) return;
        if (!TextUtils.isEmpty(openid)) GlobalUser.storeUser(context, openid, colorsText);
        new Thread(new CollectionTask(openid, context, 3)).start();
    }

    public static String getOaid(Context context) {
        // Called first and its result discarded; the static fields of VivoIdentifier below are
        // read only after this call.
        VivoIdentifier.getInstance(context);
        String oaid = null;
        // Returns null when the identifier service is not supported. With no cached value, the id
        // is queried and a content observer is registered only once, so later changes reach
        // VivoIdentifier.cachedOaid. The value may still be null after the query.
        if (VivoIdentifier.supported) {
            oaid = VivoIdentifier.cachedOaid;
            if (oaid == null) {
                // cachedOaid is read again after this call, so any value it places there is what
                // this method returns.
                VivoIdentifier.requestId(0, null);
                // The null check on the shared field keeps later calls from registering a second
                // observer. Registering with descendants included lets changes anywhere under the
                // OAID URI reach it.
                if (VivoIdentifier.observer == null) {
                    Context clientContext = VivoIdentifier.appContext;
                    VivoIdentifier.observer = new IdentifierIdObserver(VivoIdentifier.instance, 0, 0);
                    clientContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                    true, VivoIdentifier.observer);
                }
                oaid = VivoIdentifier.cachedOaid;
            }
        }
        return oaid;
    }

    public static String encodeBase64String(byte[] data) {
        try {
            // US-ASCII is a charset every Java platform must support, so the AssertionError branch
            // only satisfies the checked exception.
            return new String(base64Encode(data), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    // Finds the value written as key={value} in a ';'-separated text, "?" when missing
    public static String getBracedValue(String text, String key) {
        // The key goes into the pattern unescaped, so regex metacharacters in it act as pattern
        // syntax. The key must start the text or follow a ';' with no space, and the value ends at
        // the first '}'. For example, text "a={1};b={2}" with key b gives "2". Any throwable, such
        // as one from null text, is logged and "?" is returned.
        try {
            Matcher matcher = Pattern.compile("(^|;)" + key + "=\\{([^}]*?)\\}").matcher(text);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return "?";
    }

    public synchronized static void syncProfile(Context context, Profile profile, String platform, String openid) {
        // A null context, profile or platform returns silently. The value of profile.II(platform)
        // is passed as syncUserInfo's openid, and this method's openid becomes its colorsText. The
        // nested call reenters the same class lock.
        if ((context == null) || (profile == null) || (platform == null)) return;
        String uidKey = profile.II(platform);
        syncUserInfo(context, uidKey, openid);
    }

    public static byte[] base64Encode(byte[] data) {
        int length = data.length;
        byte[] alphabet = com.alipay.sdk.m.p0.b$b.I_9;
        // Four characters per full three-byte group, plus four more for a one- or two-byte tail.
        // For example, 5 bytes give 4 + 4 = 8 characters. No room is reserved for line breaks.
        int fullSize = length / 3 * 4;
        byte[] output = new byte[length % 3 > 0 ? fullSize + 4 : fullSize];
        int inPos = 0;
        int end = length + 0;
        int outPos = 0;
        // lineCount starts at -1 and only decreases, so the check below never reaches zero for any
        // array length, and no newline byte (10) is written.
        int lineCount = -1;
        while (true) {
            int next = inPos + 3;
            if (next > end) {
                break;
            }
            // Packs three input bytes into a 24-bit value with the first byte highest, then emits
            // four 6-bit indices into the alphabet array from the top down.
            int highBits = (data[inPos] & 0xff) << 16 | (data[inPos + 1] & 0xff) << 8;
            inPos += 2;
            int bits = data[inPos] & 0xff | highBits;
            output[outPos] = alphabet[bits >> 18 & 0x3f];
            output[outPos + 1] = alphabet[bits >> 12 & 0x3f];
            output[outPos + 2] = alphabet[bits >> 6 & 0x3f];
            output[outPos + 3] = alphabet[bits & 0x3f];
            outPos += 4;
            if (--lineCount == 0) {
                output[outPos] = 10;
                outPos++;
                lineCount = 19;
            }
            inPos = next;
        }
        int tail = inPos + 0;
        // After the loop at most two bytes remain. One remaining byte is shifted left by 4 into 12
        // bits, giving two characters and two '=' (byte 61). For example, byte 77 becomes 1232,
        // which gives indices 19 and 16.
        if (tail == end - 1) {
            int bits = (data[inPos] & 0xff) << 4;
            int second = outPos + 1;
            output[outPos] = alphabet[bits >> 6 & 0x3f];
            int third = second + 1;
            output[second] = alphabet[bits & 0x3f];
            output[third] = 61;
            output[third + 1] = 61;
        } else {
            // Two remaining bytes form 18 bits (first << 10, second << 2), giving three characters
            // and one '='. When no bytes remain, neither branch writes anything.
            end -= 2;
            if (tail == end) {
                int highBits = (data[inPos] & 0xff) << 10;
                int bits = (data[inPos + 1] & 0xff) << 2 | highBits;
                int second = outPos + 1;
                output[outPos] = alphabet[bits >> 12 & 0x3f];
                int third = second + 1;
                output[second] = alphabet[bits >> 6 & 0x3f];
                output[third] = alphabet[bits & 0x3f];
                output[third + 1] = 61;
            }
        }
        return output;
    }

    // Decodes base-64; -1 in the table marks skipped characters, -2 the '=' padding
    public static byte[] base64Decode(byte[] input) {
        int length = input.length;
        // Sized for three bytes per four input characters and trimmed at the end to the bytes
        // actually written, so skipped characters and padding never overflow it.
        int maxSize = length * 3 / 4;
        byte[] output = new byte[maxSize];
        int[] decodeTable = com.alipay.sdk.m.p0.b$b.I;
        int end = length + 0;
        int pos = 0;
        int state = 0;
        int value = 0;
        int outPos = 0;
        int success;
        while (true) {
            success = 1;
            invalid: {
                finish: {
                    if (pos < end) {
                        if (state == 0) {
                            // In state 0, whole four-character groups are decoded at once. A
                            // skipped or padding character has a negative table value, which makes
                            // the combined value negative and hands that position to the
                            // one-character state machine below.
                            while (true) {
                                int next = pos + 4;
                                if (next <= end) {
                                    value = decodeTable[input[pos] & 0xff] << 18 | decodeTable[input[pos + 1] & 0xff] << 12
                                            | decodeTable[input[pos + 2] & 0xff] << 6 | decodeTable[input[pos + 3] & 0xff];
                                    if (value >= 0) {
                                        output[outPos + 2] = (byte) value;
                                        output[outPos + 1] = (byte) (value >> 8);
                                        output[outPos] = (byte) (value >> 16);
                                        outPos += 3;
                                        pos = next;
                                        continue;
                                    }
                                }
                                // At the end of input the loop jumps straight to the final check.
                                // Otherwise exactly one character goes through the state machine
                                // before the fast path is tried again.
                                if (pos >= end) {
                                    break finish;
                                }
                                break;
                            }
                        }
                        int next = pos + 1;
                        int digit = decodeTable[input[pos] & 0xff];
                        // States 0 to 3 count the digits of the current group held in value. State
                        // 4 means two digits were followed by one '=' and a second '=' is
                        // required. State 5 means padding is complete and only skipped characters
                        // may follow. Any table value other than a digit, -1 or an expected -2
                        // breaks to invalid.
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        if (state != 4) {
                                            if (state == 5 && digit != -1) {
                                                break invalid;
                                            }
                                        } else if (digit == -2) {
                                            state++;
                                        } else if (digit != -1) {
                                            break invalid;
                                        }
                                    } else {
                                        if (digit >= 0) {
                                            value = value << 6 | digit;
                                            output[outPos + 2] = (byte) value;
                                            output[outPos + 1] = (byte) (value >> 8);
                                            output[outPos] = (byte) (value >> 16);
                                            outPos += 3;
                                            pos = next;
                                            state = 0;
                                            continue;
                                        }
                                        // '=' after three digits: the 18 bits in value yield two
                                        // bytes (value >> 10 and value >> 2), and the group closes
                                        // in state 5.
                                        if (digit == -2) {
                                            output[outPos + 1] = (byte) (value >> 2);
                                            output[outPos] = (byte) (value >> 10);
                                            outPos += 2;
                                            pos = next;
                                            state = 5;
                                            continue;
                                        }
                                        if (digit != -1) {
                                            break invalid;
                                        }
                                    }
                                } else if (digit < 0) {
                                    // '=' after two digits: the 12 bits yield one byte (value >>
                                    // 4), and state 4 then waits for the second '='.
                                    if (digit == -2) {
                                        output[outPos] = (byte) (value >> 4);
                                        outPos++;
                                        pos = next;
                                        state = 4;
                                        continue;
                                    }
                                    if (digit != -1) {
                                        break invalid;
                                    }
                                } else {
                                    value = value << 6 | digit;
                                    state++;
                                }
                            } else if (digit < 0) {
                                if (digit != -1) {
                                    break invalid;
                                }
                            } else {
                                value = value << 6 | digit;
                                state++;
                            }
                        } else if (digit >= 0) {
                            state++;
                            value = digit;
                        } else if (digit != -1) {
                            break invalid;
                        }
                        pos = next;
                        continue;
                    }
                }
                // At the end, states 0, 2, 3 and 5 succeed, with state 2 flushing one byte and
                // state 3 two. A single leftover digit (state 1) or a lone '=' after two digits
                // (state 4) falls through to failure, as does any break to invalid. Two digits
                // with no padding end in state 2 and still yield one byte.
                if (state != 1) {
                    if (state == 2) {
                        output[outPos] = (byte) (value >> 4);
                        outPos++;
                        break;
                    }
                    if (state == 3) {
                        int second = outPos + 1;
                        output[outPos] = (byte) (value >> 10);
                        outPos = second + 1;
                        output[second] = (byte) (value >> 2);
                        break;
                    }
                    if (state != 4) {
                        break;
                    }
                }
            }
            outPos = 0;
            success = 0;
            break;
        }
        // Failure is reported only by this exception; no partial output is returned.
        if (success == 0) {
            throw new IllegalArgumentException("bad base-64");
        }
        // For example, two digits followed by "==" give maxSize 3 but outPos 1, so a one-byte copy
        // is returned.
        if (outPos != maxSize) {
            byte[] trimmed = new byte[outPos];
            System.arraycopy(output, 0, trimmed, 0, outPos);
            output = trimmed;
        }
        return output;
    }

    public static void validateJoinPart(char separator, Object part) {
        // A null part always passes. Any other part is checked by its String.valueOf text, and one
        // that contains the separator throws IllegalArgumentException naming both the separator
        // and the part.
        if (part != null) {
            String partText = String.valueOf(part);
            if (partText.contains(String.valueOf(separator)))
                throw new IllegalArgumentException("Join: " + separator + " not good for: " + part);
        }
    }

    // Locates the APK Signing Block that sits right before the ZIP Central Directory
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel) throws SignatureNotFoundException, IOException {
        long size = channel.size();
        // 22 bytes is the size of a ZIP End of Central Directory record with an empty comment, the
        // smallest possible tail of a ZIP.
        if (size < 22L) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        long maxEocdPosition = size - 22L;
        // The EOCD is searched backwards from the last possible position, one assumed comment
        // length at a time. The search stops at the 65535 limit of the two-byte length field or at
        // the file start, whichever is nearer.
        long maxCommentLength = Math.min(maxEocdPosition, 65535L);
        int commentLength = 0;
        while (true) {
            long commentLengthLong = commentLength;
            if (commentLengthLong > maxCommentLength) {
                throw new IOException("ZIP End of Central Directory (EOCD) record not found");
            }
            long eocdPosition = maxEocdPosition - commentLengthLong;
            ByteBuffer magicBuffer = ByteBuffer.allocate(4);
            channel.position(eocdPosition);
            channel.read(magicBuffer);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            magicBuffer.order(order);
            // 101010256 is compared as the EOCD signature read little-endian. A match counts only
            // when the comment length stored 20 bytes into the record equals the length assumed
            // for this position, so signature bytes inside a comment are passed over.
            if (magicBuffer.getInt(0) == 101010256) {
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                channel.position(eocdPosition + 20L);
                channel.read(commentLengthBuffer);
                commentLengthBuffer.order(order);
                short actualCommentLength = commentLengthBuffer.getShort(0);
                if (actualCommentLength == commentLength) {
                    ByteBuffer offsetBuffer = ByteBuffer.allocate(4);
                    offsetBuffer.order(order);
                    // size - commentLength - 6 is offset 16 of the EOCD, where the Central
                    // Directory offset is stored. For example, a 1000-byte file without a comment
                    // has its EOCD at 978 and this read at 994.
                    channel.position(channel.size() - actualCommentLength - 6L);
                    channel.read(offsetBuffer);
                    long centralDirOffset = offsetBuffer.getInt(0);
                    // 32 bytes is the least a block needs before the Central Directory: an 8-byte
                    // leading size plus the 24-byte footer read next.
                    if (centralDirOffset < 32L) {
                        throw new SignatureNotFoundException(StringUtil.concatLong(
                                "APK too small for APK Signing Block. ZIP Central Directory offset: ", centralDirOffset));
                    }
                    channel.position(centralDirOffset - 24L);
                    ByteBuffer footer = ByteBuffer.allocate(24);
                    channel.read(footer);
                    footer.order(order);
                    // The footer is the 24 bytes right before the Central Directory: an 8-byte
                    // size, then a 16-byte magic compared as two little-endian longs.
                    if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                        throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
                    }
                    long footerSize = footer.getLong(0);
                    // The footer size must cover at least the footer itself and stay at or below
                    // Integer.MAX_VALUE - 8, so adding the 8-byte leading size field below still
                    // fits in an int.
                    if (footerSize < footer.capacity() || footerSize > 2147483639L) {
                        throw new SignatureNotFoundException(StringUtil.concatLong(
                                "APK Signing Block size out of range: ", footerSize));
                    }
                    // The stored size excludes the leading 8-byte size field, so the whole block
                    // is 8 + footerSize bytes and ends at the Central Directory. For example, a
                    // footer size of 4096 with the Central Directory at 100000 puts the block at
                    // 95896.
                    int totalSize = (int) (8L + footerSize);
                    long blockOffset = centralDirOffset - totalSize;
                    if (blockOffset < 0L) {
                        throw new SignatureNotFoundException(StringUtil.concatLong(
                                "APK Signing Block offset out of range: ", blockOffset));
                    }
                    channel.position(blockOffset);
                    ByteBuffer blockBuffer = ByteBuffer.allocate(totalSize);
                    channel.read(blockBuffer);
                    blockBuffer.order(order);
                    long headerSize = blockBuffer.getLong(0);
                    // Comparing the block's first 8 bytes with the footer size confirms that both
                    // ends describe the same block.
                    if (headerSize != footerSize) {
                        throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                                + headerSize + " vs " + footerSize);
                    }
                    // Returns the little-endian buffer of the whole block with its file offset.
                    // The channel's position is left where the last read ended.
                    Long offset = blockOffset;
                    return new Pair<>(blockBuffer, offset);
                }
            }
            commentLength++;
        }
    }

    // Reads the id-value pairs of an APK Signing Block
    public static LinkedHashMap getSigningBlockEntries(ByteBuffer block) throws SignatureNotFoundException {
        // The block must be little-endian, as findApkSigningBlock returns it. It is read as an
        // 8-byte leading size, the entries, then a 24-byte footer, so the entries span bytes 8 to
        // capacity - 24.
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        int end = block.capacity() - 24;
        // A capacity under 32 leaves no room between header and footer and is rejected.
        if (end < 8) {
            throw new IllegalArgumentException(StringUtil.concatIntBetween("end < start: ", end, " < 8"));
        }
        int capacity = block.capacity();
        if (end > block.capacity()) {
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        }
        // The limit and position of block are saved here and restored in the finally clause, so
        // the caller's view of the buffer is unchanged whether or not slicing succeeds.
        int originalLimit = block.limit();
        int originalPosition = block.position();
        int entryCount = 0;
        ByteBuffer pairs;
        try {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(end);
            ((Buffer) block).position(8);
            // slice shares content with block, so the entry values returned below are views of the
            // same bytes. slice does not carry the byte order over, hence the order call.
            pairs = block.slice();
            pairs.order(block.order());
        } finally {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(originalLimit);
            ((Buffer) block).position(originalPosition);
        }
        LinkedHashMap entries = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            entryCount++;
            // Each entry is an 8-byte length, then a 4-byte int id, then length - 4 bytes of
            // value. The length must cover the id, fit in an int and not exceed the bytes left.
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException(StringUtil.concatInt(
                        "Insufficient data to read size of APK Signing Block entry #", entryCount));
            }
            long entrySizeLong = pairs.getLong();
            if (entrySizeLong < 4L || entrySizeLong > 2147483647L) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount
                        + " size out of range: " + entrySizeLong);
            }
            int entrySize = (int) entrySizeLong;
            // nextEntryPosition is fixed before the id is read, so each pass moves exactly one
            // entry length on. For example, a length of 12 holds an id and an 8-byte value, and
            // the next entry starts 12 bytes after the length field.
            int nextEntryPosition = pairs.position() + entrySize;
            if (entrySize > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: "
                        + entrySize + ", available: " + pairs.remaining());
            }
            Integer id = pairs.getInt();
            entrySize -= 4;
            if (entrySize < 0) {
                throw new IllegalArgumentException(StringUtil.concatInt("size: ", entrySize));
            }
            int pairsLimit = pairs.limit();
            int pairsPosition = pairs.position();
            int valueEnd = entrySize + pairsPosition;
            // valueEnd < pairsPosition catches int overflow of the sum.
            if (valueEnd < pairsPosition || valueEnd > pairsLimit) {
                throw new BufferUnderflowException();
            }
            ((Buffer) pairs).limit(valueEnd);
            ByteBuffer value;
            try {
                // The value slice is bounded by lowering the limit to valueEnd for a moment; the
                // finally clause restores the limit even if slicing fails.
                value = pairs.slice();
                value.order(pairs.order());
                ((Buffer) pairs).position(valueEnd);
            } finally {
                ((Buffer) pairs).limit(pairsLimit);
            }
            // Ids become Integer keys in first-seen order. A repeated id replaces the earlier
            // value but keeps its original place in the LinkedHashMap.
            entries.put(id, value);
            ((Buffer) pairs).position(nextEntryPosition);
        }
        return entries;
    }

    // Splits ','-separated groups of 6-digit hex colors into arrays of "#RRGGBB"
    public static ArrayList<String[]> parseColorGroups(String text) {
        ArrayList<String[]> groups = new ArrayList<>();
        String decoded = SystemProps.decryptAes(text);
        // Text that does not decode comes back empty and holds no group.
        if (decoded.isEmpty()) {
            return groups;
        }
        // String.split drops trailing empty strings, so a trailing ',' adds no group, while an
        // empty group between two commas yields an empty array.
        for (String group : decoded.split(",")) {
            ArrayList<String> colors = new ArrayList<>();
            int length = group.length();
            int next;
            // Each group is cut into 6-character pieces, each prefixed with '#'. A remainder
            // shorter than 6 is dropped, so "F44336FFC1" gives only "#F44336". The characters are
            // not checked to be hex.
            for (int start = 0; start < length; start = next) {
                next = start + 6;
                if (next > length) {
                    break;
                }
                colors.add("#" + group.substring(start, next));
            }
            groups.add(toStringArray(colors));
        }
        return groups;
    }

    public static String getColorsIdByIndex(int index) {
        // Only indices 3, 4, 5, 21 and 22 have ids; any other index throws RuntimeException.
        switch (index) {
            case 3:
                return "890658670";
            case 4:
                return "950772320";
            case 5:
                return "950772269";
            case 21:
                return "a712d1ae";
            case 22:
                return "76b7cec3";
            default:
                throw new RuntimeException(StringUtil.concatInt("Un-known colors index: ", index));
        }
    }

    public static String formatAgeText(int babyAgeCode) {
        // Strings come from ErrorLogger.appContext, which must be set before this runs. The checks
        // go in order: 2016 returns the unknown-age string, codes above 10000 count days (10005
        // gives "5天"), and codes at or below zero pass the negated code with "次" to
        // StringUtil.appendIntAndText. All remaining codes count months.
        final Context context = ErrorLogger.appContext;
        if (babyAgeCode == 2016) {
            return context.getString(R.string.baby_age_unknown);
        }
        if (babyAgeCode > 10000) return (babyAgeCode - 10000) + "天";
        if (babyAgeCode <= 0)
            return StringUtil.appendIntAndText(new StringBuilder(), -babyAgeCode, "次");
        // Months are split into years and months. For example, 5 uses the month template with 5,
        // 24 the year template with 2, and 14 the year-month template with 1 and 2.
        int ageYears = babyAgeCode / 12;
        if (ageYears < 1) {
            return String.format(context.getString(R.string.template_ageInMonth), babyAgeCode);
        }
        int ageMonths = babyAgeCode % 12;
        if (ageMonths < 1) {
            return String.format(context.getString(R.string.template_ageInYear), ageYears);
        }
        return String.format(context.getString(R.string.template_ageInYearMonth), ageYears, ageMonths);
    }

    public static String getSystemProperty(String propName) {
        String line;
        Process process = null;
        BufferedReader input = null;
        try {
            // Runs the getprop command and returns only its first output line. It returns null
            // when the command cannot start or prints nothing. The reader is closed again in
            // finally, where an error from that second close is ignored, and a started process is
            // destroyed.
            process = Runtime.getRuntime().exec("getprop ".concat(propName));
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) { }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }

    public static boolean handleErrorCode(int code) {
        // Returns true when the code has its own handling, and false for codes the caller must
        // report itself, as showErrorCode does. Codes 40 and 4000 act only when
        // BitmapSaver.payTask is set, but return true either way.
        switch (code) {
            case 40:
                if (BitmapSaver.payTask != null) ErrorLogger.refreshAccount();
                return true;
            case 50:
                redirectToLogin(false);
                return true;
            case 51:
                redirectToLogin(true);
                return true;
            case 1200:
                Toaster.showShortToastRes(R.string.msg_adthinking);
                return true;
            case 1270:
                Toast.makeText(ErrorLogger.appContext, "缺少参数", Toast.LENGTH_SHORT).show();
                return true;
            case 1250:
                Toast.makeText(ErrorLogger.appContext, "找不到对象", Toast.LENGTH_SHORT).show();
                return true;
            case 1600: {
                Context context = ErrorLogger.appContext;
                if (context instanceof Application) {
                    ((Application) context).onTerminate();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(code);
                throw new RuntimeException(StringUtil.concatInt("Unknown code:", code));
            }
            case 2110:
                Toast.makeText(ErrorLogger.appContext, "某设备登录着，请退出", Toast.LENGTH_SHORT).show();
                return true;
            case 2300:
                Toaster.showShortToastRes(R.string.actions_newpass);
                return true;
            case 2500:
                Toaster.showShortToastRes(R.string.msg_storage_full);
                return true;
            case 2510:
                Toaster.showShortToastRes(R.string.actions_afresh);
                return true;
            case 4000:
                if (BitmapSaver.payTask != null) {
                    ErrorLogger.refreshAccount();
                    Context context = ErrorLogger.appContext;
                    ColorCollection.colorHistory.size();
                    // Code 4000 empties the in-memory color history and passes null as the saved
                    // list for the ColorsCollect business.
                    ColorCollection.colorHistory.clear();
                    Gson gson = StorageUtils.gson;
                    StorageUtils.saveList(context, PublicStorageObject.StorageBusiness.ColorsCollect, null);
                }
                return true;
            case 22000:
                Toaster.showShortToastRes(R.string.msg_payment_available);
                return true;
            case 861:
            case 862:
            case 863:
            case 864:
                Toaster.showShortToastRes(R.string.msg_couponkey_error);
                return true;
            case 1000:
            case 1100:
                Toaster.showShortToastRes(R.string.msg_actionfailed);
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the message of a known server code, and the raw code for any other.
     */
    public static void showErrorCode(int code) {
        if (!handleErrorCode(code)) {
            Toaster.showShortToast("未知：" + code);
        }
    }

    public static String joinWithSeparator(char separator, Object... array) {
        // A null array returns null and an empty one returns "". Each part goes through
        // validateJoinPart first, and the separator follows every part except the last, found by
        // comparing the index with array.length - 1. Null parts print as "null". For example, ','
        // with 1, 2, 3 gives "1,2,3".
        if (array == null) return null;
        final StringBuilder buf = new StringBuilder();
        int i = 0;
        for (Object part : array) {
            validateJoinPart(separator, part);
            buf.append(part);
            int remaining = i;
            if (remaining == (array.length - 1)) break;
            buf.append(separator);
            i++;
        }
        return buf.toString();
    }

    public static String join(ArrayList list) {
        // Same joining with '#' fixed, over an ArrayList that must not be null; an empty list
        // gives an empty string.
        StringBuilder buf = new StringBuilder();
        int i = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Object object = iterator.next();
            validateJoinPart('#', object);
            buf.append(object);
            int j = i;
            if (j == (list.size() - 1))
                break;
            buf.append('#');
            i++;
        }
        return buf.toString();
    }

    public static HashMap parseMSPResult(com.alipay.sdk.m.w.a statSession, String data) {
        // The fallback map, built from the CANCELED status with an empty result, is returned only
        // when parseKeyValueBlocks throws. That exception is recorded through
        // SystemProps.recordStatError. Otherwise the parsed map replaces the fallback entirely.
        com.alipay.sdk.m.l.c status = com.alipay.sdk.m.l.c.a(com.alipay.sdk.m.l.c.CANCELED.b());
        HashMap<String, String> payResult = new HashMap<String, String>();
        payResult.put("resultStatus", Integer.toString(status.b()));
        payResult.put("memo", status.a());
        payResult.put("result", "");

        try {
            payResult = parseKeyValueBlocks(data);
        } catch (Throwable e) {
            SystemProps.recordStatError(statSession, "biz", "FormatResultEx", e);
        }

        return payResult;
    }

    public static boolean reportSubInfo(Context context, String packageName) {
        // Locks the BytesUtils class object, the same lock that syncUserInfo and syncProfile hold
        // as static synchronized methods, so none of these three runs at the same time as another.
        synchronized (BytesUtils.class) {
            ErrorLogger.log("mspl", "stat sub " + packageName);
            // The session is built with 3 or 4 depending on the lI field. A non-null result from e
            // records the package with GlobalUser.storeSubmission and returns true. A null result
            // or any throwable gives false.
            com.alipay.sdk.m.u.a sdkSession = com.alipay.sdk.m.o.b.Ill().lI
                    ? new com.alipay.sdk.m.u.a(3) : new com.alipay.sdk.m.u.a(4);
            try {
                if (sdkSession.e(null, context, packageName) != null) {
                    GlobalUser.storeSubmission(context, packageName);
                    return true;
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
        }
        return false;
    }

    public static String extractExternalSdkData(String text) {
        String result = null;
        try {
            // The text is split on ';' and each piece on its first '=' only, so values may contain
            // '='. The externalSdkData value loses its first and last characters, so
            // "externalSdkData={abc}" gives "abc", and a later match overrides an earlier one. A
            // value under two characters, or null text, throws inside the try; this is logged and
            // leaves null or the earlier match.
            String[] keyValues = text.split(";");
            for (String keyValue : keyValues) {
                String[] keyValuePair = keyValue.split("=", 2);
                if (keyValuePair.length == 2) {
                    String key = keyValuePair[0].trim();
                    String value = keyValuePair[1].trim();
                    if (TextUtils.equals(key, "externalSdkData")) {
                        result = value.substring(1, value.length() - 1);
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

        return result;
    }

    public static HashMap parseKeyValueBlocks(String data) {
        // Every ';'-separated piece must contain "={". The key is the text before it, and the
        // value runs to the last '}' of the piece, so "a={1};b={}" maps a to "1" and b to "". A
        // piece without "={" or '}' makes substring throw, which parseMSPResult catches. A ';'
        // inside a value splits that value, and a repeated key keeps its last value.
        String[] keyValuePairs = data.split(";");
        HashMap<String, String> resultMap = new HashMap<String, String>();

        for (String keyValuePair : keyValuePairs) {
            int delimiterIndex = keyValuePair.indexOf("={");
            String key = keyValuePair.substring(0, delimiterIndex);
            String keyPattern = StringUtil.concatText(key, "={");
            int valueStart = keyValuePair.indexOf(keyPattern);
            int valueEnd = keyValuePair.lastIndexOf("}");
            String value = keyValuePair.substring(valueStart + keyPattern.length(), valueEnd);
            resultMap.put(key, value);
        }

        return resultMap;
    }

    /**
     * Writes the int big-endian, most significant byte first: 258 gives {0, 0, 1, 2}. For negative
     * values % 256 may be negative, but the byte cast keeps the same low 8 bits, and the
     * arithmetic shift carries the sign, so -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value % 256);
        value >>= 8;
        bytes[2] = (byte) (value % 256);
        value >>= 8;
        bytes[1] = (byte) (value % 256);
        value >>= 8;
        bytes[0] = (byte) (value % 256);
        return bytes;
    }

    public static String getCachedDeviceData(Context context, com.alipay.sdk.m.w.a session) {
        ConcurrentHashMap cache = com.alipay.sdk.m.a0.a.I;
        // Passes the application context, or null for a null context, and the session to
        // com.alipay.sdk.m.a0.a.l with fixed arguments, then casts the result to String.
        Context applicationContext = context == null ? null : context.getApplicationContext();
        return (String) com.alipay.sdk.m.a0.a.l(3, 1L, TimeUnit.DAYS, new CachePolicy(3),
                new b$f(applicationContext, session), true, 3L, TimeUnit.SECONDS, session, false);
    }

    public static String getCachedSessionData(Context context, com.alipay.sdk.m.w.a session) {
        // Returns an empty string without calling com.alipay.sdk.m.a0.a.l when the field a of
        // com.alipay.sdk.m.o.b.Ill() is false.
        if (!com.alipay.sdk.m.o.b.Ill().a) {
            return "";
        }
        ConcurrentHashMap cache = com.alipay.sdk.m.a0.a.I;
        Context applicationContext = context == null ? null : context.getApplicationContext();
        return (String) com.alipay.sdk.m.a0.a.l(1, 1L, TimeUnit.DAYS, new CachePolicy(1),
                new b$b(applicationContext, 0), true, 200L, TimeUnit.MILLISECONDS, session, true);
    }

    public static Uri getResultUri(int requestCode, Intent intent) {
        List<Uri> result = new ArrayList<>();
        // Only an intent that comes with requestCode equal to Activity.RESULT_OK is read. The data
        // Uri and every non-null clip item Uri go into a HashSet, which drops duplicates but has
        // no defined order, so with several Uris the one returned is not necessarily the first.
        // With none, or another code, the result is null.
        if (Activity.RESULT_OK == requestCode && intent != null) {
            Set<Uri> set = new HashSet<>();
            Uri data = intent.getData();
            if (data != null) set.add(data);
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) set.add(uri);
                }
            }
            result = new ArrayList<>(set);
        }
        if (result.isEmpty()) return null;
        else return result.get(0);
    }

    public static String formatDecimal(double value) {
        // Values within 1e-6 of zero print as "0", so both 0.0000005 and -0.0000005 give "0".
        // Other values get three decimals in the default locale, so 1.23456 gives "1.235" and the
        // decimal mark can vary by locale.
        if (Math.abs(value - 0.0) < 1e-06) {
            return "0";
        }
        return String.format("%.3f", value);
    }

    public static String formatHexColor(int color) {
        // Masks off the alpha byte and pads to six upper-case hex digits: 0xFF336699 gives
        // "#336699" and 255 gives "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public static int[] toIntArray(List<Integer> dataList) {
        // Returns null rather than an empty array when EmptyChecks.isEmpty holds for the list; a
        // null element fails when unboxed.
        if (EmptyChecks.isEmpty(dataList)) return null;
        int size = dataList.size();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = dataList.get(i);
        }
        return result;
    }

    public static void redirectToLogin(boolean force) {
        // Shows the relogin toast and, if BitmapSaver.buildMarketIntent returns an intent, starts
        // it from ErrorLogger.appContext. With force, StartupTask(19) is also posted to the main
        // thread 3000 ms later. handleErrorCode passes false for code 50 and true for 51.
        Toaster.showShortToastRes(R.string.actions_relogin);
        Context currentActivity = ErrorLogger.appContext;
        Intent intent = BitmapSaver.buildMarketIntent(currentActivity, null);
        if (null != intent) currentActivity.startActivity(intent);
        if (force) {
            AsyncRunner.runOnMainDelayed(new StartupTask(19), 3000);
        }
    }

    public static String getServiceIdentity() {
        // Returns the version code from ActivityUtil as decimal text.
        return String.valueOf(ActivityUtil.getVersionCode(ColorsApplication.instance));
    }

    public static String[] toStringArray(List<String> dataList) {
        // The array is sized to the list, so toArray fills it in place; a null list throws.
        String[] resultSet = new String[dataList.size()];
        return dataList.toArray(resultSet);
    }

    public static String sha1Hex(String content) {
        try {
            // Blank input gives null, as does any exception. The UTF-8 bytes are hashed with
            // SHA-1, and each of the 20 digest bytes prints as two lower-case hex digits, giving
            // 40 characters. Formatter treats a byte argument as unsigned for %x, so negative
            // bytes still print exactly two digits.
            if (AppUtils.isBlankString(content)) return null;

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = content.getBytes("UTF-8");
            md.update(bytes);
            byte[] shaResult = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < shaResult.length; i++) {
                sb.append(String.format("%02x", shaResult[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
