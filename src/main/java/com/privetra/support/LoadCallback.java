/*
 * Callback with one success hook and one failure hook, both taking no arguments.
 */
package com.privetra.support;

public interface LoadCallback {
    void onSuccess();

    void onFailure2();
}
