/*
 * A single Comparator whose mode picks the element type and the ordering. Modes 0 to 3 put larger
 * t values first; 4 to 9 sort ascending by scale, position, time or curX; any other mode sorts
 * palette swatches by falling population. The pairs 0/1, 4/5 and 6/7 behave identically.
 */
package com.privetra.support;

import androidx.palette.graphics.Palette;

import com.privetra.colors.mine.CDE;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.pur.flow.CustomEntity;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int mode;

    public SortComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CDE customCollection = (CDE) obj;
                // Subtracting obj from obj2 reverses the order: a t of 200 against 100 gives 100,
                // so the larger t sorts first.
                return (int) (((CDE) obj2).t - customCollection.t);
            case 1:
                CDE customCollection3 = (CDE) obj;
                return (int) (((CDE) obj2).t - customCollection3.t);
            case 2:
                CustomEntity entity = (CustomEntity) obj;
                CustomEntity entity2 = ((CustomEntity) obj2);
                return (int) (entity2.t - entity.t);
            case 3:
                MoEntity colorType = (MoEntityRecCustom) obj;
                MoEntity colorType2 = ((MoEntityRecCustom) obj2);
                return (int) (colorType2.t - colorType.t);
            case 4:
                ResizeParams resizeParams = (ResizeParams) obj;
                ResizeParams resizeParams2 = (ResizeParams) obj2;
                // Float gaps are scaled by 100000 before the int cast so that fractions survive:
                // scales 0.5 and 0.75 give -25000, putting 0.5 first; gaps under 0.00001 count as
                // equal.
                return (int) ((resizeParams.scale - resizeParams2.scale) * 100000.0f);
            case 5:
                ResizeParams resizeParams3 = (ResizeParams) obj;
                ResizeParams resizeParams4 = (ResizeParams) obj2;
                return (int) ((resizeParams3.scale - resizeParams4.scale) * 100000.0f);
            case 6:
                ColorStop colorStop = (ColorStop) obj;
                ColorStop colorStop2 = (ColorStop) obj2;
                return (int) ((colorStop.position - colorStop2.position) * 100000.0f);
            case 7:
                ColorStop colorStop3 = (ColorStop) obj;
                ColorStop colorStop4 = (ColorStop) obj2;
                return (int) ((colorStop3.position - colorStop4.position) * 100000.0f);
            case 8:
                MultiSeekThumb colorSeekThumb = (MultiSeekThumb) obj;
                MultiSeekThumb colorSeekThumb2 = (MultiSeekThumb) obj2;
                // The time difference is cast to int and not reversed, so the order is ascending:
                // 5 against 8 gives -3.
                return (int) (colorSeekThumb.time - colorSeekThumb2.time);
            case 9:
                MultiSeekThumb colorSeekThumb3 = (MultiSeekThumb) obj;
                MultiSeekThumb colorSeekThumb4 = (MultiSeekThumb) obj2;
                return (colorSeekThumb3.curX - colorSeekThumb4.curX) * 100000;
            default:
                Palette.Swatch swatch = (Palette.Swatch) obj;
                Palette.Swatch swatch2 = (Palette.Swatch) obj2;
                // Integer.compare avoids subtraction, and swapping the arguments puts the most
                // populous swatch first.
                return Integer.compare(swatch2.getPopulation(), swatch.getPopulation());
        }
    }
}
