package com.privetra.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Chinese characters ListUtils.tokenizeColorText reads colours from: each entry pairs a
 * colour with the characters that name it. A character from darkTones darkens the mixed colour,
 * one from lightTones lightens it.
 */
public abstract class ColorCharSets {
    public static final List<ErrorInfo> colors = Arrays.asList(
            new ErrorInfo(0xFFE53935, "红赤朱丹绛彤殷"),
            new ErrorInfo(0xFFFB8C00, "橙橘"),
            new ErrorInfo(0xFFFDD835, "黄金"),
            new ErrorInfo(0xFF43A047, "绿翠碧"),
            new ErrorInfo(0xFF00ACC1, "青"),
            new ErrorInfo(0xFF1E88E5, "蓝靛"),
            new ErrorInfo(0xFF8E24AA, "紫"),
            new ErrorInfo(0xFFF48FB1, "粉"),
            new ErrorInfo(0xFF795548, "棕褐"),
            new ErrorInfo(0xFF9E9E9E, "灰银"),
            new ErrorInfo(0xFF000000, "黑墨玄乌"),
            new ErrorInfo(0xFFFFFFFF, "白素"));

    public static final ArrayList<String> darkTones = new ArrayList<>(Arrays.asList("深", "暗", "浓", "沉"));

    public static final ArrayList<String> lightTones = new ArrayList<>(Arrays.asList("浅", "淡", "亮", "嫩"));
}
