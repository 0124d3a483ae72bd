/*
 * Sets name and palette directly after the url constructor, so a null palette stays null here.
 */
package com.privetra.colors.more;

import androidx.annotation.Keep;

@Keep
public class MoEntityRecCustom extends MoEntityRec {
    private static final long serialVersionUID = 1L;

    public MoEntityRecCustom(String url, String name, String[] palette) {
        super(url);
        super.name = name;
        super.palette = palette;
    }
}
