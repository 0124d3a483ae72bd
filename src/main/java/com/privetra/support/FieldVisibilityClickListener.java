/*
 * Click handler for a color input form. It chooses which group of edit fields to pass to
 * ColorInputHelper.setFieldVisibility, together with the anchor, the stored id array and the
 * clicked view.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.colors.R;

public final class FieldVisibilityClickListener implements View.OnClickListener {

    public final int[] fieldIds;
    public final View anchor;
    public final int mode;

    public FieldVisibilityClickListener(View anchor, int[] ids, int index) {
        this.mode = index;
        this.anchor = anchor;
        this.fieldIds = ids;
    }

    @Override
    public void onClick(View v) {
        final int mode = this.mode;
        final int[] ids = fieldIds;
        final View anchor = this.anchor;
        // Mode 0 picks the hex field, 1 the red, green and blue fields, and 2 the hue, saturation
        // and brightness fields. Any other value, such as 3 or -1, falls through to the cyan,
        // magenta, yellow and black fields.
        switch (mode) {
            case 0:
                ColorInputHelper.setFieldVisibility(anchor, ids, v, R.id.moreCreateVt_editHex);
                return;
            case 1:
                ColorInputHelper.setFieldVisibility(anchor, ids, v, R.id.moreCreateVt_editRed, R.id.moreCreateVt_editGreen, R.id.moreCreateVt_editBlue);
                return;
            case 2:
                ColorInputHelper.setFieldVisibility(anchor, ids, v, R.id.moreCreateVt_editHue, R.id.moreCreateVt_editSaturation, R.id.moreCreateVt_editBright);
                return;
            default:
                ColorInputHelper.setFieldVisibility(anchor, ids, v, R.id.moreCreateVt_editCyan, R.id.moreCreateVt_editMagenta, R.id.moreCreateVt_editYellow, R.id.moreCreateVt_editBlack);
                return;
        }
    }
}
