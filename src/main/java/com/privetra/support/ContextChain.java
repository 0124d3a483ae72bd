package com.privetra.support;

import kotlin.jvm.functions.Function2;

/**
 * An immutable chain of context elements that can be folded, queried and combined.
 */
public interface ContextChain {

    /**
     * Accumulates a value starting with the initial value and applying the operation to each element.
     */
    Object fold(Object initial, Function2 operation);

    /**
     * Retrieves the element with the given hook from the context, or null.
     */
    ContextElement get(OptionalHook hook);

    /**
     * Returns a chain without the element for the specified hook.
     */
    ContextChain minusKey(OptionalHook hook);

    /**
     * Combines this chain with another one.
     */
    ContextChain plus(ContextChain context);
}
