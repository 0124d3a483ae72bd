/*
 * Empty marker interface; ColorDrawer.setCallback takes an instance of it.
 */
package com.privetra.support;

public interface Callback4 {}
