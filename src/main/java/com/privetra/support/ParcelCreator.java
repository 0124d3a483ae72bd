/*
 * Lets Android's Parcel machinery rebuild BatchPreviewBundle objects and make typed arrays of
 * them.
 */
package com.privetra.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetra.picker.entity.BatchPreviewBundle;

/**
 * Parcel creator of BatchPreviewBundle.
 */
public final class ParcelCreator implements Parcelable.Creator<BatchPreviewBundle> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final BatchPreviewBundle createFromParcel(Parcel in) {
        // All field reading is left to BatchPreviewBundle's own Parcel constructor.
        return new BatchPreviewBundle(in);
    }

    @Override
    public final BatchPreviewBundle[] newArray(int size) {
        // The array's slots start as null; the caller fills them.
        return new BatchPreviewBundle[size];
    }
}
