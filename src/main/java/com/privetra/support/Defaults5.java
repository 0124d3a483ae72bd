/*
 * Exposes one shared ConditionChecker built with 10, as an implicitly static final interface
 * constant.
 */
package com.privetra.support;

public interface Defaults5 {

    ConditionChecker POOL = new ConditionChecker(10);

}
