package com.privetra.common.pallete;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The colours picked from a bitmap's palette: the dominant colour as background, an alternate
 * one as frame, the muted one as matter, and every swatch colour in paletteColors.
 */
public final class BitmapColors implements Parcelable {
    public int background;
    public int frame;
    public int matter;
    public int[] paletteColors;

    public BitmapColors() {
    }

    public BitmapColors(Parcel in) {
        this.background = in.readInt();
        this.frame = in.readInt();
        this.matter = in.readInt();
        this.paletteColors = in.createIntArray();
    }

    /**
     * The swatch colours in palette order; no swatches gives an empty list.
     */
    public ArrayList<Integer> toColorList() {
        ArrayList<Integer> list = new ArrayList<>();
        if (paletteColors != null) {
            for (int color : paletteColors) {
                list.add(color);
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(background);
        dest.writeInt(frame);
        dest.writeInt(matter);
        dest.writeIntArray(paletteColors);
    }

    public static final Creator<BitmapColors> CREATOR = new Creator<BitmapColors>() {
        @Override
        public BitmapColors createFromParcel(Parcel in) {
            return new BitmapColors(in);
        }

        @Override
        public BitmapColors[] newArray(int size) {
            return new BitmapColors[size];
        }
    };
}
