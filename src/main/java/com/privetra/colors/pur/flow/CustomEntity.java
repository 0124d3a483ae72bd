package com.privetra.colors.pur.flow;

import androidx.annotation.Keep;

import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.pur.entity.Entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@Keep
public class CustomEntity extends Entity {

    /**
     * Independent of Entity's value; changing it invalidates previously serialized CustomEntity
     * objects.
     */
    private static final long serialVersionUID = 1;

    /**
     * Creation time in milliseconds
     */
    public final long t = System.currentTimeMillis();

    /**
     * A null name becomes empty, and p is the creation day as eight yyyyMMdd digits.
     */
    public CustomEntity(CreateInOut out) {
        super(out.name == null ? "" : out.name, getLast(out.palette));
        this.p = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Strips the first '#' from the last palette entry; throws if pl is empty.
     */
    private static String getLast(String[] pl) {
        return pl[pl.length - 1].replaceFirst("#", "");
    }


    /**
     * Copies name and last palette colour from the given object
     *
     * @param out the object to be copied
     */
    public void copyField(CreateInOut out) {
        if (out == null) {
            return;
        }
        n = out.name;
        v = getLast(out.palette).replaceFirst("#", "");
    }
}
