/*
 * Holds one UploadClient, created when this class first loads and shared by every reader of the
 * field.
 */
package com.privetra.support;

public abstract class SharedHolder3 {
    public static final UploadClient instance = new UploadClient();
}
