package com.privetra.support;

/**
 * Installed on AppHelper when the application starts.
 */
public final class AccountHandler {
}
