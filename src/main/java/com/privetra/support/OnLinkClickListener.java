package com.privetra.support;

/**
 * Listener type that ClickableTextView.setOnLinkClickListener takes; its spans do the clicking, so
 * it declares no members.
 */
public interface OnLinkClickListener {
}
