package com.privetra.support;

/**
 * How TipsPopup shows its tips: the fade and appear times in milliseconds, whether a tap
 * outside the tip closes it, a shadow, a close button, and the text and background colours.
 */
public final class ToastConfig {
    public long tipsDuration;
    public long tipsAppearDuration;
    public boolean clickBlankHide;
    public boolean showShadow;
    public boolean showCloseBtn;
    public int textColor;
    public int backgroundColor;
}
