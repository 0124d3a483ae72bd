package com.privetra.support;

public abstract class Constants3 {
    public static final CommonHelper helper = new CommonHelper();
}
