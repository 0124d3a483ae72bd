/*
 * Joins the RangeSource and Invoker interfaces under one type without adding members.
 */
package com.privetra.support;

public interface ExtendedCollection extends RangeSource, Invoker {}
