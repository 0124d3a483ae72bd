/*
 * Holds one picked image for a batch preview: its source Uri, an id, an optional thumbnail Uri,
 * extracted colors and a frame type. It implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must stay in step, because fields are read
 * back purely by position.
 */
package com.privetra.picker.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.privetra.common.pallete.BitmapColors;
import com.privetra.support.ParcelCreator;
import com.privetra.support.SelectableItem;

public class BatchPreviewBundle extends SelectableItem implements Parcelable {
    public final Uri originImageUri;
    public Uri thumbNailPath;
    public final int id;
    public BitmapColors colors;
    /**
     * Stays -1111 until assigned, and travels through the parcel as a plain int.
     */
    public int frameType = -1111;
    public static final Creator<BatchPreviewBundle> CREATOR = new ParcelCreator(2);

    public BatchPreviewBundle(Uri originImageUri, int id) {
        this.originImageUri = originImageUri;
        this.id = id;
    }
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written as thumbnail, origin, id, frame type, colors, and the Parcel
        // constructor reads them in this exact order, so reordering either side shifts every later
        // field.
        parcel.writeParcelable(thumbNailPath, i);
        parcel.writeParcelable(originImageUri, i);
        parcel.writeInt(id);
        parcel.writeInt(frameType);
        parcel.writeParcelable(colors, i);
    }

    public BatchPreviewBundle(Parcel in) {
        final ClassLoader classLoader = Uri.class.getClassLoader();
        thumbNailPath = in.readParcelable(classLoader);
        originImageUri = in.readParcelable(classLoader);
        id = in.readInt();
        frameType = in.readInt();
        colors = in.readParcelable(BitmapColors.class.getClassLoader());
    }

    @Override
    public final String toString() {
        return "BatchPreviewBundle{" +
                "originImageUri=" + originImageUri +
                ", thumbNailPath=" + thumbNailPath +
                ", id=" + id +
                ", colors=" + colors +
                ", frameType=" + frameType +
                '}';
    }
}
