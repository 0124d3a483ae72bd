/*
 * Builds a MoEntity record from a name and palette, from another MoEntity, or from an Entity,
 * keeping the source's timestamp t where one exists.
 */
package com.privetra.colors.more;

import androidx.annotation.Keep;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.CustomEntity;

@Keep
public class CreateInOut extends MoEntity {

    public CreateInOut(String name, String[] palette) {
        super(name, palette);
    }

    public CreateInOut(MoEntity record) {
        super(record.name, record.palette);
        t = record.t;
    }

    public CreateInOut(Entity p) {
        super(p.n, new String[]{p.getValue()});
        if (p instanceof CustomEntity) {
            t = ((CustomEntity) p).t;
        } else {
            // A plain Entity carries no timestamp, so t becomes 0 instead of the creation time
            // that super set.
            t = 0L;
        }
    }
}
