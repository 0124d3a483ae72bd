/*
 * Copies the fields of a CDE record into public fields, then adds display extras: a sign from the
 * shared EMPTY_DATE picker, a random pale color, a nonce asset name and a fallback name. A null
 * record returns early and leaves every field at its default of null or 0.
 */
package com.privetra.support;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.privetra.colors.mine.CDE;

import java.util.List;

public final class PayCallback {
    public List members;
    public String id;
    public long timestamp;
    public int type;
    public int category;
    public String name;
    public List images;
    public String[] tags;
    public String poster;
    public String pageName;
    public String ipAddress;

    public String sign;
    public String nonce;
    public int color;

    public static final RotatingStringPicker EMPTY_DATE = new RotatingStringPicker(0);

    public PayCallback(CDE mik) {

        if (mik == null) return;
        this.id = mik.id;
        this.timestamp = mik.t;
        this.type = mik.ty;
        this.category = mik.c;
        this.name = mik.pN;
        this.poster = mik.pV;
        this.pageName = mik.pY;
        this.members = mik.m;
        this.tags = mik.g;
        this.images = mik.i;
        this.ipAddress = mik.ip;

        this.sign = EMPTY_DATE.next();
        // Math.random() is below 1, so dx falls in 0 to 12; for example, 0.5 gives 6.
        int dx = (int) (Math.random() * 13);
        // The chosen hex string gets an opaque FF alpha and is mixed one third of the way from
        // white, which gives a pale tint.
        this.color = ColorUtils.blendARGB(Color.WHITE, Color.parseColor("#FF" + BytesUtils.materialColors[dx]), 0.33f);
        this.nonce = ColorNamePicker.nextAssetName();

        // An empty source name is replaced by a generated short name, overwriting the value copied
        // earlier.
        if (TextUtils.isEmpty(mik.pN)) {
            this.name = ColorNamePicker.nextShortName();
        }
    }

    public boolean isSpecialType() {
        int key = this.type;
        return (key == 2010 || key == 2011 || key == 2012 || key == 2100
                || key == 2050 || key == 1005 || key == 2051);
    }
}
