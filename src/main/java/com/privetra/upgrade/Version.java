package com.privetra.upgrade;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The latest version the server offers: its name, where to download it, what changed, and state 1
 * for an upgrade that cannot be skipped. No urls means the app is up to date.
 */
@Keep
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public List<String> urls;
    public List<String> features;
    public int state;
}
