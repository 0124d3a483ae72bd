/*
 * Checks EventBuilder.buildEvent's reverse lookup over TrackEvent: a value yields its constant's
 * name, 340 yields GradientSave, and 999, held by no constant, yields an empty string.
 */
package com.privetra.colors.image;

import static org.junit.Assert.assertEquals;

import com.privetra.support.EventBuilder;

import org.junit.Test;

public class TrackEventNamesTest {

    @Test
    public void aValueIsTrackedUnderItsConstantsName() {
        assertEquals("CopyAll", EventBuilder.buildEvent(TrackEvent.CopyAll, TrackEvent.class));
        assertEquals("Drag", EventBuilder.buildEvent(TrackEvent.Drag, TrackEvent.class));
    }

    @Test
    public void aSharedValueTakesTheFirstDeclaredNameAndAnUnknownOneNone() {
        assertEquals("GradientSave", EventBuilder.buildEvent(340, TrackEvent.class));
        assertEquals("", EventBuilder.buildEvent(999, TrackEvent.class));
    }
}
