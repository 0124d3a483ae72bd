package com.privetra.support;

import com.privetra.ad.fm.FMFullVideo;

/**
 * Decoding tree for the HPACK Huffman code, walked by HeaderReader one byte at a time. Every
 * interior node has 256 children; a code ends on a leaf (children null) that holds its symbol and
 * how many bits of the last byte it uses (terminalBits, 1..8).
 */
public final class HuffmanCodec {
    public static final HuffmanCodec instance = new HuffmanCodec();

    public final FMFullVideo root = newNode();

    public HuffmanCodec() {
        for (int symbol = 0; symbol < Huffman.codes.length; symbol++) {
            addCode(symbol, Huffman.codes[symbol], Huffman.codeLengths[symbol]);
        }
    }

    private static FMFullVideo newNode() {
        FMFullVideo node = new FMFullVideo();
        node.children = new FMFullVideo[256];
        return node;
    }

    /**
     * Whole bytes of the code lead through interior nodes, made on the way. The leaf takes every
     * child slot whose top bits match the rest of the code: the 5-bit code 00000 of '0' fills
     * slots 0..7 of the root, with terminalBits 5.
     */
    private void addCode(int symbol, int code, int length) {
        FMFullVideo leaf = new FMFullVideo();
        leaf.symbol = symbol;
        leaf.terminalBits = (length & 7) == 0 ? 8 : length & 7;
        FMFullVideo node = this.root;
        while (length > 8) {
            length -= 8;
            int index = (code >>> length) & 255;
            FMFullVideo[] children = (FMFullVideo[]) node.children;
            if (children[index] == null) {
                children[index] = newNode();
            }
            node = children[index];
        }
        int shift = 8 - length;
        int start = (code << shift) & 255;
        FMFullVideo[] children = (FMFullVideo[]) node.children;
        for (int i = start; i < start + (1 << shift); i++) {
            children[i] = leaf;
        }
    }
}
