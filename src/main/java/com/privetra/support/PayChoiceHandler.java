package com.privetra.support;

/**
 * A choice offered in a pay dialog; ChoiceClickListener calls onChosen when it is tapped.
 */
public abstract class PayChoiceHandler implements Marker13 {

    public abstract void onChosen();
}
