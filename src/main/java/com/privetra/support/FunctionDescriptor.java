/*
 * Declares flag queries for a tagged function (external, infix, inline, operator) and restates
 * isSuspend from its parent.
 */
package com.privetra.support;

//function加标记，用于内嵌，中缀表达式
public interface FunctionDescriptor extends Tagged, BaseInvoker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();

}
