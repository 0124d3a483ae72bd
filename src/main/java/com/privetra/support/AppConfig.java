package com.privetra.support;

/**
 * The type of AppHelper.holder, which nothing fills.
 */
public final class AppConfig {
}
