package com.privetra.support;

/**
 * The screen a ColorInput serves: it names the query hint, takes each typed query, and is reset
 * when the search view closes.
 */
public interface SettingsStore2 {

    String getToken();

    void setToken(String token);

    void reset();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
