/*
 * Writes a BitmapColors to a Parcel and reads it back through CREATOR, checking the colours and
 * the palette array after the round trip. It runs with the plain platform Application, so none of
 * the app's own startup runs.
 */
package com.privetra.common.pallete;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitmapColorsTest {

    @Test
    public void theColoursSurviveTheParcelThePickerSendsThemIn() {
        BitmapColors colors = new BitmapColors();
        colors.background = 0xFF112233;
        colors.frame = 0xFF445566;
        colors.matter = 0xFF778899;
        colors.paletteColors = new int[]{0xFFFF0000, 0xFF00FF00};

        Parcel parcel = Parcel.obtain();
        colors.writeToParcel(parcel, 0);
        // Rewinding to 0 makes the read start at the first written byte; otherwise it would start
        // after the data.
        parcel.setDataPosition(0);
        BitmapColors read = BitmapColors.CREATOR.createFromParcel(parcel);
        // The Parcel is recycled only after createFromParcel has read everything it needs.
        parcel.recycle();

        assertEquals(0xFF445566, read.frame);
        assertEquals(0xFF778899, read.matter);
        // toColorList gives the palette colours in the order they were set.
        assertEquals(Arrays.asList(0xFFFF0000, 0xFF00FF00), read.toColorList());
    }
}
