/*
 * Copies a CreateInOut while keeping its timestamp. copyField later replaces name and palette but
 * leaves t unchanged.
 */
package com.privetra.colors.more;

import androidx.annotation.Keep;

@Keep
public class MoEntityCustom extends MoEntity {
    private static final long serialVersionUID = 1L;

    public MoEntityCustom(CreateInOut record) {
        super(record.name, record.palette);
        t = record.t;
    }

    public void copyField(CreateInOut record) {
        if (record == null)
            return;
        this.name = record.name;
        // Only the array reference is assigned, so both objects share the same array.
        this.palette = record.palette;
    }
}
